/*
 * Each notifyDataSetChanged builds a row of the adapter's titles over its indicator. Adjust mode
 * shares the width evenly; otherwise the row sits in a horizontal scroll view. Padding and adjust
 * mode set later apply only at the next rebuild. Page events select one title, pass enter and
 * leave fractions to the titles, and scroll the row.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's CommonNavigator: a row of the adapter's titles (shared evenly in
 * adjust mode, else scrolling) over the adapter's indicator, both following the page events.
 */
public class CommonNavigator extends FrameLayout {

    private static final int MATCH = LayoutParams.MATCH_PARENT;

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private int mLeftPadding;
    private int mRightPadding;
    private HorizontalScrollView mScrollView;
    private IPagerIndicator mIndicator;
    private final List<View> mTitles = new ArrayList<>();
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        if (getParent() != null) {
            notifyDataSetChanged();
        }
    }

    /** Rebuilds the titles and the indicator from the adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        mTitles.clear();
        mScrollView = null;
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        LinearLayout titleContainer = new LinearLayout(getContext());
        titleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        for (int i = 0; i < count; i++) {
            View title = (View) mAdapter.getTitleView(getContext(), i);
            titleContainer.addView(title, mAdjustMode ? new LinearLayout.LayoutParams(0, MATCH, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, MATCH));
            mTitles.add(title);
        }
        FrameLayout content = new FrameLayout(getContext());
        mIndicator = mAdapter != null ? mAdapter.getIndicator(getContext()) : null;
        if (mIndicator != null) {
            content.addView((View) mIndicator, new LayoutParams(MATCH, MATCH));
            mIndicator.onPositionDataProvide(mTitles);
        }
        content.addView(titleContainer, new LayoutParams(MATCH, MATCH));
        if (mAdjustMode) {
            addView(content, new LayoutParams(MATCH, MATCH));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, MATCH));
            addView(mScrollView, new LayoutParams(MATCH, MATCH));
        }
        if (count > 0) {
            mSelected = Math.min(mSelected, count - 1);
            onPageSelected(mSelected);
            onPageScrolled(mSelected, 0, 0);
        }
    }

    public void onPageSelected(int position) {
        mSelected = position;
        for (int i = 0; i < mTitles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.get(i);
            if (i == position) {
                title.onSelected(i, mTitles.size());
            } else {
                title.onDeselected(i, mTitles.size());
            }
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mTitles.size();
        boolean leftToRight = position >= mSelected;
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.get(i);
            if (i == position && positionOffset > 0) {
                title.onLeave(i, count, positionOffset, leftToRight);
            } else if (i == position) {
                title.onEnter(i, count, 1f, leftToRight);
            } else if (i == position + 1 && positionOffset > 0) {
                title.onEnter(i, count, positionOffset, leftToRight);
            } else {
                title.onLeave(i, count, 1f, leftToRight);
            }
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mScrollView != null && position >= 0 && position < count) {
            View current = mTitles.get(position);
            View next = position + 1 < count ? mTitles.get(position + 1) : current;
            float center = (current.getLeft() + current.getRight()) / 2f;
            // The centre moves toward the next title by the offset: title centres 50 and 150 with
            // offset 0.25 give 75, which the scroll view then centres.
            center += ((next.getLeft() + next.getRight()) / 2f - center) * positionOffset;
            mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
        }
    }
}
