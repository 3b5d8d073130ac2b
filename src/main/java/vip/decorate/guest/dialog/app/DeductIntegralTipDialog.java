/*
 * Builds a tip dialog that shows a number of points to be deducted, with a title, a message and a
 * confirm button whose label can be changed. The setters fill views from the
 * deduct_integral_tip_dialog layout and return the builder for chaining. The close button and the
 * confirm button both dismiss the dialog and then call onCancel or onConfirm on the listener, if
 * one was set.
 */
package vip.decorate.guest.dialog.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bless.base.BaseDialog;

import vip.decorate.guest.R;
import vip.decorate.guest.utils.StringUtils;

public final class DeductIntegralTipDialog {

    /**
     * Callback for the dialog's outcome; closing through the close button counts as cancel, and
     * its default does nothing.
     */
    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<DeductIntegralTipDialog.Builder> {

        private final TextView mIntegralNumText;
        private final TextView mTitleText;
        private final TextView mMessageText;
        private final TextView mConfirmText;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.deduct_integral_tip_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setBackgroundDimAmount(0.8f);
            mIntegralNumText = findViewById(R.id.tv_integral_num);
            mTitleText = findViewById(R.id.tv_title);
            mMessageText = findViewById(R.id.tv_message);
            mConfirmText = findViewById(R.id.tv_confirm);
            // The close image button and the confirm text are the only views wired to onClick.
            setOnClickListener(R.id.ib_close, R.id.tv_confirm);
        }

        public DeductIntegralTipDialog.Builder setListener(DeductIntegralTipDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Empty text is ignored, so the point count already in the layout is kept instead of being
         * blanked.
         */
        public DeductIntegralTipDialog.Builder setIntegralNum(String text) {
            if (!StringUtils.isEmpty(text)) {
                mIntegralNumText.setText(text);
            }
            return this;
        }

        public DeductIntegralTipDialog.Builder setTitle(String text) {
            mTitleText.setText(text);
            return this;
        }

        public DeductIntegralTipDialog.Builder setMessage(String text) {
            mMessageText.setText(text);
            return this;
        }

        public DeductIntegralTipDialog.Builder setConfirm(String text) {
            mConfirmText.setText(text);
            return this;
        }

        @Override
        public void onClick(View v) {
            // The dialog is closed before dispatch, so listeners run after dismissal, and a null
            // listener just ends the click.
            dismiss();
            final int viewId = v.getId();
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
