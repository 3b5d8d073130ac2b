/*
 * Builds a speech-bubble tip popup with a title and body text. The builder loads the tip layout,
 * sets a scale animation, takes the two text views and paints the content view with a black arrow
 * background whose arrow sits on top toward the right. The setters fill the texts and return the
 * builder for chaining.
 */
package vip.decorate.guest.dialog.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.bless.base.BasePopupWindow;

import vip.decorate.guest.R;
import vip.decorate.guest.other.ArrowDrawable;

/**
 * desc  : 气泡弹窗
 */
public final class TipPopup {

    public static final class Builder
            extends BasePopupWindow.Builder<Builder> {

        private TextView mTitleTv;
        private TextView mContentTv;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.tip_bubble_popup);
            setAnimStyle(BasePopupWindow.ANIM_SCALE);

            mTitleTv = findViewById(R.id.tv_title);
            mContentTv = findViewById(R.id.tv_content);

            // Runs after setContentView, because it draws onto the view that call installed.
            new ArrowDrawable.Builder(context)
                    .setArrowOrientation(Gravity.TOP)
                    .setArrowGravity(Gravity.RIGHT)
                    .setShadowSize((int) getResources().getDimension(R.dimen.dp_10))
                    .setBackgroundColor(Color.BLACK)
                    .apply(getContentView());
        }

        public Builder setTitle(CharSequence text) {
            mTitleTv.setText(text);
            return this;
        }

        public Builder setContent(CharSequence text) {
            mContentTv.setText(text);
            return this;
        }
    }
}
