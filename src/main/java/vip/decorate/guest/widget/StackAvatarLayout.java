/*
 * Lays out one circular image per data item in a single row, each shifted right by 70% of the
 * avatar size so that neighbours overlap by 30%. initDatas rebuilds the children. onMeasure
 * derives one avatar size from the height and measures every child square to it. onLayout then
 * places them with the same rounded step, so the last avatar ends exactly at the measured content
 * width. Children added later are drawn on top, so each avatar covers the right part of the one
 * before it.
 */
package vip.decorate.guest.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 *    desc   : 层叠头像：圆形头像从左到右依次部分重叠，数据可以是图片地址或图片资源 id
 */
public class StackAvatarLayout extends ViewGroup {

    /** 后一个头像压住前一个头像的比例 */
    private static final float OVERLAP = 0.3f;
    /**
     * Fallback avatar size in dp, used when the height gives no usable size.
     */
    private static final int DEFAULT_SIZE_DP = 24;

    private final int mBorderWidth;

    public StackAvatarLayout(Context context) {
        this(context, null);
    }

    public StackAvatarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackAvatarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Thickness of the white ring: about 1dp in pixels and never under 1px. For example,
        // density 2.75 rounds to 3px and density 0.75 rounds to 1px.
        mBorderWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
    }

    /**
     * 设置头像：String 按地址加载，Integer 按资源 id 显示；空列表清空
     */
    public void initDatas(List<?> data) {
        // Old avatars are removed first, so a null or empty list leaves the layout empty.
        removeAllViews();
        if (data == null) {
            return;
        }
        for (Object item : data) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GradientDrawable border = new GradientDrawable();
            border.setShape(GradientDrawable.OVAL);
            border.setColor(Color.WHITE);
            imageView.setBackground(border);
            // The padding leaves the white oval background visible as a ring around the image.
            imageView.setPadding(mBorderWidth, mBorderWidth, mBorderWidth, mBorderWidth);
            addView(imageView);
            if (item instanceof Integer) {
                imageView.setImageResource((Integer) item);
            } else if (item != null) {
                // Any item that is not an Integer is loaded by its toString() as an address. A
                // null item still gets an empty ringed slot.
                Glide.with(getContext()).load(item.toString()).circleCrop().into(imageView);
            }
        }
    }

    private int getAvatarSize(int heightMeasureSpec) {
        int size = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // With an unbounded height, or padding that uses up all of it, the size falls back to
        // 24dp, which is 48px at density 2.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || size <= 0) {
            size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        }
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = getAvatarSize(heightMeasureSpec);
        int childSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // Example: a size of 100px gives a step of round(70) = 70, so three avatars need 100 + 70
        // × 2 = 240px of content width.
        int step = Math.round(size * (1 - OVERLAP));
        int contentWidth = count == 0 ? 0 : size + step * (count - 1);
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child was measured square to the same size, so its measured width is also its
            // height.
            int size = child.getMeasuredWidth();
            child.layout(left, top, left + size, top + size);
            left += Math.round(size * (1 - OVERLAP));
        }
    }
}
