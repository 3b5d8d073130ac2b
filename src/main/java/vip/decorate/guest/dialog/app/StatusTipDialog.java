/*
 * Builds a status tip dialog with an icon, a title, a message and a confirm button, using the
 * iOS-style animation and a 0.8 background dim. The setters chain on the Builder. Both the close
 * and confirm clicks dismiss the dialog and then notify the OnListener, if one is set. onConfirm
 * is the one method a listener must implement.
 */
package vip.decorate.guest.dialog.app;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.bless.base.BaseDialog;

import vip.decorate.guest.R;

/**
 *    desc   : 状态提示对话框
 */
public final class StatusTipDialog {

    /** 点击事件监听 */
    public interface OnListener {

        /**
         * 点击取消或者关闭
         */
        default void onCancel(BaseDialog dialog) {}

        /**
         * 点击确定
         */
        void onConfirm(BaseDialog dialog);
    }

    /**
     * Text and icon setters write straight into the views found in the constructor, so they can be
     * called in any order before showing.
     */
    public static final class Builder
            extends BaseDialog.Builder<StatusTipDialog.Builder> {

        private final ImageView mTipIcon;
        private final TextView mTitleText;
        private final TextView mMessageText;
        private final TextView mConfirmText;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.status_tip_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setBackgroundDimAmount(0.8f);

            mTipIcon = findViewById(R.id.iv_icon);
            mTitleText = findViewById(R.id.tv_title);
            mMessageText = findViewById(R.id.tv_message);
            mConfirmText = findViewById(R.id.tv_confirm);

            setOnClickListener(R.id.ib_close, R.id.tv_confirm);
        }

        public StatusTipDialog.Builder setListener(StatusTipDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 设置提示图标
         */
        public StatusTipDialog.Builder setTipIcon(@DrawableRes int id) {
            // An id of 0 leaves the icon given by the layout in place.
            if (id != 0){
                mTipIcon.setImageResource(id);
            }
            return this;
        }

        /**
         * 标题
         */
        public StatusTipDialog.Builder setTitle(String text) {
            mTitleText.setText(text);
            return this;
        }

        /**
         * 消息
         */
        public StatusTipDialog.Builder setMessage(String text) {
            mMessageText.setText(text);
            return this;
        }

        /**
         * 按钮
         */
        public StatusTipDialog.Builder setConfirm(String text) {
            mConfirmText.setText(text);
            return this;
        }


        @Override
        public void onClick(View view) {
            // The dialog is dismissed before the id check, so any other clicked view also closes
            // it. The branches call dismiss again before notifying the listener.
            dismiss();
            final int viewId = view.getId();
            if (viewId == R.id.ib_close) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            } else if (viewId == R.id.tv_confirm) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());
            }
        }
    }
}
