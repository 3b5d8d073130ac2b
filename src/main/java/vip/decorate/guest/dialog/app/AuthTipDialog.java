/*
 * Builds a centered confirm/cancel tip dialog from the auth_tip_dialog layout. Callers chain
 * setTitle and setMessage to fill the two text views and setListener to receive the result. A
 * click on either button closes the dialog and then reports to the listener.
 */
package vip.decorate.guest.dialog.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bless.base.BaseDialog;

import vip.decorate.guest.R;

/**
 * 中间带确认和取消按钮的弹窗
 */
public final class AuthTipDialog {

    /**
     * Callback for the two buttons; onCancel has an empty default, so callers need only handle
     * confirm.
     */
    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<AuthTipDialog.Builder> {

        private final TextView mTitleText;
        private final TextView mMessageText;

        private OnListener mListener;

        /**
         * The layout must be set before findViewById, since the title and message views come from
         * it; both button ids are routed to onClick.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.auth_tip_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setBackgroundDimAmount(0.8f);
            mTitleText = findViewById(R.id.tv_title);
            mMessageText = findViewById(R.id.tv_message);
            setOnClickListener(R.id.tv_cancel, R.id.tv_confirm);
        }

        public AuthTipDialog.Builder setListener(AuthTipDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        public AuthTipDialog.Builder setTitle(String text) {
            mTitleText.setText(text);
            return this;
        }

        public AuthTipDialog.Builder setMessage(String text) {
            mMessageText.setText(text);
            return this;
        }

        @Override
        public void onClick(View v) {
            // Any click dismisses the dialog before the id is checked; without a listener, the
            // click only closes the dialog.
            dismiss();
            final int viewId = v.getId();
            if (viewId == R.id.tv_cancel) {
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
