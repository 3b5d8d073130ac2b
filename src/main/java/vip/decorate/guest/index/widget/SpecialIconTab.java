/*
 * A TextIconTab inflated from the special_icon_tab layout. All checked-state and badge handling is
 * inherited unchanged.
 */
package vip.decorate.guest.index.widget;

import android.content.Context;

import vip.decorate.guest.R;

/**
 * 底部导航中间的突出标签（发布）：大图标，其余与 {@link TextIconTab} 相同
 */
public class SpecialIconTab extends TextIconTab {

    public SpecialIconTab(Context context) {
        super(context, R.layout.special_icon_tab);
    }
}
