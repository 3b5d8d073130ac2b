package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Stand-in for BackgroundLibrary's DrawableCreator (com.noober.background): builds a rounded GradientDrawable with fill and stroke. */
public class DrawableCreator {

    public static class Builder {

        private float[] mRadii;
        private Integer mSolidColor;
        private Integer mStrokeColor;
        private float mStrokeWidth;

        public Builder setCornersRadius(float radius) {
            return setCornersRadius(radius, radius, radius, radius);
        }

        public Builder setCornersRadius(float bottomLeftRadius, float bottomRightRadius, float topLeftRadius, float topRightRadius) {
            mRadii = new float[] {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            return this;
        }

        public Builder setSolidColor(int color) {
            mSolidColor = color;
            return this;
        }

        public Builder setStrokeColor(int color) {
            mStrokeColor = color;
            return this;
        }

        /** In px. */
        public Builder setStrokeWidth(float width) {
            mStrokeWidth = width;
            return this;
        }

        /**
         * This stub always builds a plain GradientDrawable from the corner radii, fill and stroke
         * alone, whereas the library's Builder also offers shapes, gradients and per-state colors.
         */
        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            if (mRadii != null) {
                drawable.setCornerRadii(mRadii.clone());
            }
            if (mSolidColor != null) {
                drawable.setColor(mSolidColor);
            }
            if (mStrokeColor != null && mStrokeWidth > 0) {
                drawable.setStroke(Math.max(1, Math.round(mStrokeWidth)), mStrokeColor);
            }
            return drawable;
        }
    }
}
