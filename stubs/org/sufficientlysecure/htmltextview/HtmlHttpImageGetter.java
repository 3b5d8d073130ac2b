package org.sufficientlysecure.htmltextview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Stand-in for HtmlTextView's HtmlHttpImageGetter: fetches each <img> with Glide and lays the text
 * out again when it arrives, scaled to the view's width when matchParentWidth is set.
 */
public class HtmlHttpImageGetter implements Html.ImageGetter {

    private final TextView mView;
    private final String mBaseUrl;
    private final int mPlaceholder;
    private final boolean mMatchParentWidth;

    public HtmlHttpImageGetter(TextView view, String baseUrl, int placeholder, boolean matchParentWidth) {
        mView = view;
        mBaseUrl = baseUrl;
        mPlaceholder = placeholder;
        mMatchParentWidth = matchParentWidth;
    }

    @Override
    public Drawable getDrawable(String source) {
        final ImageDrawable drawable = new ImageDrawable();
        if (mPlaceholder != 0) {
            drawable.set(AppCompatResources.getDrawable(mView.getContext(), mPlaceholder));
        }
        String url = mBaseUrl != null && Uri.parse(source).getScheme() == null
                ? Uri.parse(mBaseUrl).buildUpon().appendEncodedPath(source.replaceFirst("^/", "")).toString() : source;
        // This stub fetches through Glide, bound to the view's lifecycle, whereas the library's
        // getter downloads the image itself.
        Glide.with(mView).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                drawable.set(resource);
                mView.setText(mView.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        return drawable;
    }

    private final class ImageDrawable extends Drawable {

        private Drawable mImage;

        void set(Drawable image) {
            mImage = image;
            if (image == null) {
                return;
            }
            int width = Math.max(image.getIntrinsicWidth(), 1);
            int height = Math.max(image.getIntrinsicHeight(), 1);
            int available = mView.getWidth() - mView.getPaddingLeft() - mView.getPaddingRight();
            if (available > 0 && (mMatchParentWidth || width > available)) {
                height = height * available / width;
                width = available;
            }
            image.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (mImage != null) {
                mImage.draw(canvas);
            }
        }

        /**
         * Alpha and colour filters are ignored and never reach the wrapped image.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
