/*
 * Tab title for a MagicIndicator navigator: a vertical LinearLayout with a single-line title above
 * a single-line subtitle. Selection is shown only through colors and typeface. onSelected bolds
 * the title and fills the subtitle's rounded background; onDeselected reverts both. The
 * constructor applies the deselected look, so a new view starts unselected. Swipe progress
 * callbacks do nothing, so the look switches at once and does not blend.
 */
package vip.decorate.guest.other;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import vip.decorate.guest.R;

/**
 *    desc   : 首页线索标签：上方标题，下方副标题；选中时标题加粗，副标题显示为彩色胶囊
 */
public class CustomHomePageTitleView extends LinearLayout implements IPagerTitleView {

    private final TextView mTitleView;
    private final TextView mSubTitleView;
    /**
     * Shared with the subtitle as its background, so setting its color recolors the pill without
     * replacing the drawable.
     */
    private final GradientDrawable mSubTitleBackground;

    public CustomHomePageTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) getResources().getDimension(R.dimen.dp_10);
        setPadding(padding, 0, padding, 0);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
        mTitleView.setSingleLine();
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSubTitleBackground = new GradientDrawable();
        mSubTitleBackground.setCornerRadius(getResources().getDimension(R.dimen.dp_10));
        mSubTitleView = new TextView(context);
        mSubTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_11));
        mSubTitleView.setSingleLine();
        int subPadding = (int) getResources().getDimension(R.dimen.dp_6);
        mSubTitleView.setPadding(subPadding, 0, subPadding, 0);
        mSubTitleView.setBackground(mSubTitleBackground);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.dp_3);
        addView(mSubTitleView, params);

        // onDeselected ignores its index arguments, so the zeros only serve to reuse its styling.
        onDeselected(0, 0);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        mSubTitleView.setText(subTitle);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_text_color));
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mSubTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // The filled background marks the selected subtitle; deselecting makes it transparent
        // again.
        mSubTitleBackground.setColor(ContextCompat.getColor(getContext(), R.color.fill_5_color));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Regular typeface and muted colors; the constructor also runs this, so these are the
        // starting values.
        mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_3_color));
        mTitleView.setTypeface(Typeface.DEFAULT);
        mSubTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_4_color));
        mSubTitleBackground.setColor(ContextCompat.getColor(getContext(), R.color.transparent));
    }

    /**
     * Left empty: swiping between pages does not blend colors or sizes here.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
