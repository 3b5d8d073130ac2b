/*
 * Bottom-bar tab item that shows only centred text whose colour switches between a default and a
 * checked colour. Colours set through setTextDefaultColor or setTextCheckedColor take effect only
 * at the next setChecked call, since neither setter touches the TextView. initialize and setTitle
 * both write the same text, while the drawable and badge methods do nothing.
 */
package vip.decorate.guest.index.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import vip.decorate.guest.R;

public class OnlyTextTab extends BaseTabItem {

    private final TextView mTitle;
    private boolean mChecked;
    /**
     * Both colours start at the same value, so checked and unchecked tabs look identical until the
     * colour setters are called.
     */
    private int mDefaultTextColor = 0x56000000;
    private int mCheckedTextColor = 0x56000000;

    public OnlyTextTab(Context context) {
        this(context, null);
    }

    public OnlyTextTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlyTextTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mTitle = new TextView(context);
        // getDimension already returns pixels, so the PX unit prevents the size from being scaled
        // a second time.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_17));
        mTitle.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mTitle.setGravity(Gravity.CENTER);
        addView(mTitle);
    }

    /**
     * 点击监听设置在第一个子控件上,而不是自身
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The TextView is the only child, so clicks go to the label, which fills the tab.
        View child = getChildAt(0);
        if (child != null) {
            child.setOnClickListener(l);
        }
    }

    /**
     * 初始化,设置标题文本
     *
     * @param title 标题文本
     */
    public void initialize(String title) {
        mTitle.setText(title);
    }

    /**
     * 设置当前的选中状态
     *
     * @param checked 当前的选中状态
     */
    @Override
    public void setChecked(boolean checked) {
        // The colour is picked from the stored fields at call time, so it reflects any setter
        // calls made before it.
        if (checked) {
            mTitle.setTextColor(mCheckedTextColor);
        } else {
            mTitle.setTextColor(mDefaultTextColor);
        }
        mChecked = checked;
    }

    /**
     * 设置提醒的数量,这里不需要实现其功能
     *
     * @param messageNumber 提醒的数量
     */
    @Override
    public void setMessageNumber(int messageNumber) {
    }

    /**
     * 设置提醒,只是显示一个小红点,这里不需要实现其功能
     *
     * @param hasMessage true为显示
     */
    @Override
    public void setHasMessage(boolean hasMessage) {
    }

    /**
     * 设置默认状态的图标,这里不需要实现其功能
     *
     * @param drawable 图标
     */
    @Override
    public void setDefaultDrawable(Drawable drawable) {
    }

    /**
     * 设置选中状态的图标,这里不需要实现其功能
     *
     * @param drawable 图标
     */
    @Override
    public void setSelectedDrawable(Drawable drawable) {
    }

    /**
     * 设置标题文本
     *
     * @param title 标题文本
     */
    @Override
    public void setTitle(String title) {
        // Same effect as initialize; either may be used to change the label.
        mTitle.setText(title);
    }

    /**
     * 获取当前标题文本
     */
    @Override
    public String getTitle() {
        // getText returns a CharSequence, converted here to a plain String.
        return mTitle.getText().toString();
    }

    /**
     * 设置默认状体的文本颜色
     */
    public void setTextDefaultColor(int color) {
        // Only stored; for example, calling this while unchecked leaves the old colour until
        // setChecked(false) runs again.
        mDefaultTextColor = color;
    }

    /**
     * 设置选中状体的文本颜色
     */
    public void setTextCheckedColor(int color) {
        // Only stored; the new colour appears at the next setChecked(true).
        mCheckedTextColor = color;
    }
}
