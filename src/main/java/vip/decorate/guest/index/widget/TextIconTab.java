/*
 * A bottom-navigation tab that inflates a layout holding an icon, a title, a message count and a
 * dot. The checked state decides, through refresh, which of two drawables and two text colors is
 * shown. The count badge and the dot share one red color and never show together. A positive count
 * hides the dot, and setHasMessage shows the dot only while the count is hidden.
 */
package vip.decorate.guest.index.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import vip.decorate.guest.R;

/**
 * 底部导航的图标加文字标签：选中与未选中各有图标和文字颜色，右上角可显示小红点或消息数
 */
public class TextIconTab extends BaseTabItem {

    /** 消息数超过这个值时显示为 "99+" */
    private static final int MAX_MESSAGE_NUMBER = 99;

    private final ImageView mIconView;
    private final TextView mTitleView;
    private final TextView mMessagesView;
    private final View mPointView;

    /**
     * State for both checked and unchecked looks. refresh reads whichever pair mChecked selects,
     * so the setters can be called in any order and the last value always shows.
     */
    private Drawable mDefaultDrawable;
    private Drawable mCheckedDrawable;
    private int mDefaultTextColor = 0x56000000;
    private int mCheckedTextColor = 0x56000000;
    private boolean mChecked;

    public TextIconTab(Context context) {
        this(context, R.layout.text_icon_tab);
    }

    /**
     * A subclass may pass its own layout. That layout must contain views with the ids iv_tab_icon,
     * tv_tab_title, tv_tab_messages and v_tab_point, because all four are looked up here.
     */
    protected TextIconTab(Context context, @LayoutRes int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mIconView = findViewById(R.id.iv_tab_icon);
        mTitleView = findViewById(R.id.tv_tab_title);
        mMessagesView = findViewById(R.id.tv_tab_messages);
        mPointView = findViewById(R.id.v_tab_point);

        int red = ContextCompat.getColor(context, R.color.text_8_color);
        GradientDrawable badge = new GradientDrawable();
        badge.setColor(red);
        // The rounded badge radius is 8dp converted to pixels, for example 16px at density 2.
        badge.setCornerRadius(getResources().getDisplayMetrics().density * 8);
        mMessagesView.setBackground(badge);
        GradientDrawable point = new GradientDrawable();
        point.setShape(GradientDrawable.OVAL);
        point.setColor(red);
        mPointView.setBackground(point);
    }

    /**
     * 初始化：未选中图标、选中图标、标题
     */
    public void initialize(int normalResource, int selectedResource, String title) {
        // Both drawables are loaded before refresh, so the icon matches the current checked state
        // straight away.
        mDefaultDrawable = ContextCompat.getDrawable(getContext(), normalResource);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), selectedResource);
        mTitleView.setText(title);
        refresh();
    }

    public void setTextDefaultColor(int color) {
        mDefaultTextColor = color;
        refresh();
    }

    public void setTextCheckedColor(int color) {
        mCheckedTextColor = color;
        refresh();
    }

    private void refresh() {
        mIconView.setImageDrawable(mChecked ? mCheckedDrawable : mDefaultDrawable);
        mTitleView.setTextColor(mChecked ? mCheckedTextColor : mDefaultTextColor);
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        refresh();
    }

    /**
     * 消息数：0 或更少时隐藏
     */
    @Override
    public void setMessageNumber(int number) {
        if (number > 0) {
            // A count of 5 shows "5", while 120 shows "99+".
            mMessagesView.setText(number > MAX_MESSAGE_NUMBER ? MAX_MESSAGE_NUMBER + "+" : String.valueOf(number));
            mMessagesView.setVisibility(VISIBLE);
            // 有数字时不再显示小红点
            mPointView.setVisibility(GONE);
        } else {
            // Hiding the count does not bring back a dot that was hidden earlier. setHasMessage
            // has to be called again for that.
            mMessagesView.setVisibility(GONE);
        }
    }

    /**
     * 小红点：有消息数显示时不显示
     */
    @Override
    public void setHasMessage(boolean hasMessage) {
        // A visible count takes priority. For example, count 3 with hasMessage true still leaves
        // the dot hidden.
        mPointView.setVisibility(hasMessage && mMessagesView.getVisibility() != VISIBLE ? VISIBLE : GONE);
    }

    @Override
    public void setTitle(String title) {
        // Only the text changes. The title color is still controlled by refresh.
        mTitleView.setText(title);
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        refresh();
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        mCheckedDrawable = drawable;
        refresh();
    }

    @Override
    public String getTitle() {
        // Returns the displayed text, so it reflects whichever of initialize or setTitle ran last.
        return mTitleView.getText().toString();
    }
}
