/*
 * Builds one styled text segment. The static Builder method returns a builder that collects an
 * optional color, a pixel size, a bold or normal style and a click listener. build then applies
 * each one that was set as a span over the whole text. The result is a SpannableString, so
 * appending it to other text keeps its spans, as SpanLite does.
 */
package vip.decorate.guest.other.textSpan;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 *    desc   : 一段带样式的文字（颜色、像素字号、粗细、点击），本身就是 CharSequence，可直接拼接
 */
public final class SpanBuilder extends SpannableString {

    public interface Listerner {
        void onClick(View view);
    }

    private SpanBuilder(CharSequence text) {
        super(text);
    }

    /**
     * Static factory named like the nested class, called as SpanBuilder.Builder(text).
     */
    public static Builder Builder(String text) {
        return new Builder(text);
    }

    public static final class Builder {

        private final String mText;
        /**
         * Boxed so that null means unset, which still allows a color value of 0 to be applied.
         */
        private Integer mTextColor;
        private int mTextSize;
        private Integer mTypeFace;
        private Listerner mListener;

        private Builder(String text) {
            // Null text becomes empty, so build returns an empty string whose spans cover nothing.
            mText = text == null ? "" : text;
        }

        public Builder drawTextColor(int color) {
            mTextColor = color;
            return this;
        }

        /**
         * 字号，单位像素
         */
        public Builder drawTextSizeAbsolute(int size) {
            mTextSize = size;
            return this;
        }

        public Builder drawTypeFaceBold() {
            mTypeFace = Typeface.BOLD;
            return this;
        }

        public Builder drawTypeFaceNormal() {
            mTypeFace = Typeface.NORMAL;
            return this;
        }

        /**
         * 点击这段文字时回调，所在的 TextView 需用 {@link SpanLite#active1()} 生效
         */
        public Builder setOnClick(Listerner listener) {
            mListener = listener;
            return this;
        }

        public SpanBuilder build() {
            SpanBuilder span = new SpanBuilder(mText);
            int length = mText.length();
            if (mTextColor != null) {
                span.setSpan(new ForegroundColorSpan(mTextColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // mTextSize is a primitive, so 0 or a negative value adds no size span.
            if (mTextSize > 0) {
                span.setSpan(new AbsoluteSizeSpan(mTextSize), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mTypeFace != null) {
                span.setSpan(new StyleSpan(mTypeFace), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mListener != null) {
                final Listerner listener = mListener;
                // Copied into finals when build runs, so the anonymous span keeps the listener and
                // color it was built with.
                final Integer color = mTextColor;
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // 保留设置的颜色，不加下划线
                        if (color != null) {
                            ds.setColor(color);
                        }
                        ds.setUnderlineText(false);
                    }
                }, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return span;
        }
    }
}
