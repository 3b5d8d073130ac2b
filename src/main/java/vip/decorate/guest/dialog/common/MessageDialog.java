/*
 * Message dialog on the common dialog: the custom area holds one text view and the title starts
 * hidden. Confirm and cancel presses close the dialog when auto dismiss is on, then call onConfirm
 * or onCancel.
 */
package vip.decorate.guest.dialog.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.bless.base.BaseDialog;

import vip.decorate.guest.R;

/**
 *    desc   : 消息对话框
 */
public final class MessageDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView mMessageView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.message_dialog);
            // Looked up after setCustomView, since the message view belongs to the inflated
            // message layout.
            mMessageView = findViewById(R.id.tv_message_message);
            // 默认不显示标题
            setTitle((CharSequence) null);
        }

        public Builder setMessage(@StringRes int id) {
            return setMessage(getString(id));
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            final int viewId = view.getId();
            // The buttons are told apart by id, because the common builder registers both for
            // clicks.
            if (viewId == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            }
        }
    }

    /**
     * Only onConfirm is required; onCancel is a no-op unless overridden.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
