/*
 * Bottom-bar tab item that shows only an icon, swapping between a default and a checked drawable
 * when its checked state changes. initialize or the two drawable setters supply the images;
 * setChecked picks which one is shown and records the state, so a later drawable setter refreshes
 * the icon only when it matches that state. Text, badge and colour methods do nothing, and
 * getTitle returns an empty string.
 */
package vip.decorate.guest.index.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class OnlyImageTab extends BaseTabItem {

    private Drawable mDefaultDrawable;
    private Drawable mCheckedDrawable;

    /**
     * The only child, added in the constructor, so getChildAt(0) in setOnClickListener returns
     * this icon.
     */
    private ImageView mIcon;

    private boolean mChecked;


    public OnlyImageTab(Context context) {
        this(context, null);
    }

    public OnlyImageTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnlyImageTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mIcon = new ImageView(context);
        mIcon.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER draws the drawable at its own size without scaling, centred in the full-size
        // view.
        mIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(mIcon);
    }

    /**
     * 点击监听设置在第一个子控件上,而不是自身
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks are routed to the icon, which fills the tab; the tab itself never receives this
        // listener.
        View child = getChildAt(0);
        if (child != null) {
            child.setOnClickListener(l);
        }
    }

    /**
     * 初始化,设置默认位图和选中位图
     *
     * @param defaultResource 默认位图
     * @param selectedICON    选中位图
     */
    public void initialize(int defaultResource, int selectedICON) {
        // Only stores the drawables without touching the icon, so nothing is shown until
        // setChecked or a drawable setter runs.
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultResource);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), selectedICON);
    }

    /**
     * 设置当前的选中状态
     *
     * @param checked 当前的选中状态
     */
    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            mIcon.setImageDrawable(mCheckedDrawable);
        } else {
            mIcon.setImageDrawable(mDefaultDrawable);
        }
        // Recorded so the drawable setters know which image is currently visible.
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
     * 设置默认状态的图标
     *
     * @param drawable 图标
     */
    @Override
    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        // For example, while the tab is checked, replacing the default drawable changes nothing on
        // screen until setChecked(false) is called.
        if (!mChecked) {
            mIcon.setImageDrawable(mDefaultDrawable);
        }
    }

    /**
     * 设置选中状态的图标
     *
     * @param drawable 图标
     */
    @Override
    public void setSelectedDrawable(Drawable drawable) {
        mCheckedDrawable = drawable;
        if (mChecked) {
            mIcon.setImageDrawable(mCheckedDrawable);
        }
    }

    /**
     * 设置标题文本,这里不需要实现其功能
     *
     * @param title 标题文本
     */
    @Override
    public void setTitle(String title) {
    }

    /**
     * 获取当前标题文本
     */
    @Override
    public String getTitle() {
        // Always empty, as this tab has no text.
        return "";
    }

    /**
     * 设置选中状体的文本颜色,这里不需要实现其功能
     *
     * @param color 要设置颜色
     */
    public void setTextCheckedColor(int color) {
    }

    /**
     * 设置默认状体的文本颜色,这里不需要实现其功能
     *
     * @param color 要设置的颜色
     */
    public void setTextDefaultColor(int color) {
    }
}
