package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for MagicIndicator's FragmentContainerHelper: selects a title on the attached indicators where no ViewPager drives them. */
public class FragmentContainerHelper {

    private final List<MagicIndicator> mIndicators = new ArrayList<>();

    public void attachMagicIndicator(MagicIndicator indicator) {
        mIndicators.add(indicator);
    }

    public void handlePageSelected(int index) {
        for (MagicIndicator indicator : mIndicators) {
            indicator.onPageSelected(index);
            indicator.onPageScrolled(index, 0, 0);
        }
    }
}
