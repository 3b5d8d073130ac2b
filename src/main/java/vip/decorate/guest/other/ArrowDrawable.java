/*
 * Bubble background drawn as a rounded rectangle with a triangular arrow on one edge; a Builder
 * supplies the geometry and colors. The path is rebuilt in onBoundsChange whenever the bounds
 * change, and draw only fills it, so nothing shows until bounds are set. Builder.apply installs
 * the drawable and pads the view by the same shadow and arrow sizes that the drawable subtracts,
 * which keeps content inside the body.
 */
package vip.decorate.guest.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *    desc   : 带箭头的气泡背景：圆角矩形加一个指向某一边的三角形，可带阴影
 */
public final class ArrowDrawable extends Drawable {

    /**
     * The builder is kept, not copied. Orientation, gravity and sizes are read from it at every
     * bounds change, so later setter calls change the next layout of a drawable already built. The
     * paint color is read only once, in the constructor.
     */
    private final Builder mBuilder;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private ArrowDrawable(Builder builder) {
        mBuilder = builder;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(builder.mBackgroundColor);
        // The blur radius is half the shadow size with no offset. The body is inset by the full
        // shadow size on every side, which leaves room for the blur.
        if (builder.mShadowSize > 0) {
            mPaint.setShadowLayer(builder.mShadowSize / 2f, 0, 0, builder.mShadowColor);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int shadow = mBuilder.mShadowSize;
        int arrow = mBuilder.mArrowHeight;
        // The body starts as the bounds inset by the shadow, then loses the arrow height on the
        // arrow's edge. Any orientation other than TOP, BOTTOM or LEFT is treated as RIGHT.
        RectF body = new RectF(bounds.left + shadow, bounds.top + shadow,
                bounds.right - shadow, bounds.bottom - shadow);
        switch (mBuilder.mArrowOrientation) {
            case Gravity.TOP:
                body.top += arrow;
                break;
            case Gravity.BOTTOM:
                body.bottom -= arrow;
                break;
            case Gravity.LEFT:
                body.left += arrow;
                break;
            default:
                body.right -= arrow;
                break;
        }
        mPath.reset();
        mPath.addRoundRect(body, mBuilder.mRadius, mBuilder.mRadius, Path.Direction.CW);

        // For a top or bottom arrow the position runs along the body's x axis; otherwise it runs
        // along the y axis.
        boolean vertical = mBuilder.mArrowOrientation == Gravity.TOP || mBuilder.mArrowOrientation == Gravity.BOTTOM;
        float start = vertical ? body.left : body.top;
        float end = vertical ? body.right : body.bottom;
        float half = mBuilder.mArrowWidth / 2f;
        // Keeps the arrow base clear of the rounded corner. Example at density 2: radius 16 and
        // width 24 put the center 28 px from the chosen end, so the base spans 16 to 40.
        float margin = mBuilder.mRadius + half;
        float center;
        // LEFT and TOP both mean the start of the edge, and RIGHT and BOTTOM both mean its far
        // end, whichever edge holds the arrow. Anything else, CENTER included, centers the arrow.
        switch (mBuilder.mArrowGravity) {
            case Gravity.LEFT:
            case Gravity.TOP:
                center = start + margin;
                break;
            case Gravity.RIGHT:
            case Gravity.BOTTOM:
                center = end - margin;
                break;
            default:
                center = (start + end) / 2;
                break;
        }
        // The triangle's base lies on the body edge and its tip reaches outward by the arrow
        // height, into the strip removed from the body above.
        switch (mBuilder.mArrowOrientation) {
            case Gravity.TOP:
                mPath.moveTo(center - half, body.top);
                mPath.lineTo(center, body.top - arrow);
                mPath.lineTo(center + half, body.top);
                break;
            case Gravity.BOTTOM:
                mPath.moveTo(center - half, body.bottom);
                mPath.lineTo(center, body.bottom + arrow);
                mPath.lineTo(center + half, body.bottom);
                break;
            case Gravity.LEFT:
                mPath.moveTo(body.left, center - half);
                mPath.lineTo(body.left - arrow, center);
                mPath.lineTo(body.left, center + half);
                break;
            default:
                mPath.moveTo(body.right, center - half);
                mPath.lineTo(body.right + arrow, center);
                mPath.lineTo(body.right, center + half);
                break;
        }
        mPath.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Everything outside the path stays undrawn, so the drawable is never fully opaque.
        return PixelFormat.TRANSLUCENT;
    }

    public static final class Builder {

        private int mArrowOrientation = Gravity.TOP;
        private int mArrowGravity = Gravity.CENTER;
        private int mBackgroundColor = Color.BLACK;
        /**
         * Fixed shadow color, black with partial alpha; only the shadow size can be set.
         */
        private final int mShadowColor = 0x33000000;
        private int mShadowSize;
        private final int mRadius;
        private final int mArrowWidth;
        private final int mArrowHeight;

        /**
         * Sizes are fixed in dp and truncated to pixels. Example: density 2.75 gives radius 22,
         * arrow width 33 and arrow height 16.
         */
        public Builder(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            mRadius = (int) (8 * density);
            mArrowWidth = (int) (12 * density);
            mArrowHeight = (int) (6 * density);
        }

        /**
         * 箭头所在的边：Gravity.TOP / BOTTOM / LEFT / RIGHT
         */
        public Builder setArrowOrientation(int orientation) {
            mArrowOrientation = orientation;
            return this;
        }

        /**
         * 箭头在这条边上的位置：Gravity.LEFT / RIGHT（上下边），TOP / BOTTOM（左右边），CENTER
         */
        public Builder setArrowGravity(int gravity) {
            mArrowGravity = gravity;
            return this;
        }

        public Builder setShadowSize(int size) {
            mShadowSize = size;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public ArrowDrawable build() {
            return new ArrowDrawable(this);
        }

        /**
         * 设置为 View 的背景，并为阴影和箭头加上内边距
         */
        public void apply(View view) {
            ArrowDrawable drawable = build();
            if (mShadowSize > 0) {
                // 阴影需要软件绘制
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            view.setBackground(drawable);
            // Adds to the view's existing padding, so each call pads again. Every side gains the
            // shadow size and the arrow side also gains the arrow height, matching the insets in
            // onBoundsChange.
            int left = view.getPaddingLeft() + mShadowSize;
            int top = view.getPaddingTop() + mShadowSize;
            int right = view.getPaddingRight() + mShadowSize;
            int bottom = view.getPaddingBottom() + mShadowSize;
            switch (mArrowOrientation) {
                case Gravity.TOP:
                    top += mArrowHeight;
                    break;
                case Gravity.BOTTOM:
                    bottom += mArrowHeight;
                    break;
                case Gravity.LEFT:
                    left += mArrowHeight;
                    break;
                default:
                    right += mArrowHeight;
                    break;
            }
            view.setPadding(left, top, right, bottom);
        }
    }
}
