/*
 * Shows a bottom-anchored dialog with a single regex-restricted text field and a send button.
 * Tapping send, or pressing the keyboard's Done action, closes the dialog and passes the entered
 * text to OnListener. When the dialog appears it focuses the field and opens the soft keyboard
 * after a short delay.
 */
package vip.decorate.guest.dialog.common;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bless.base.BaseDialog;
import com.bless.widget.view.RegexEditText;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;

/**
 *    desc   : 底部输入对话框
 */
public class BottomInputDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>
            implements BaseDialog.OnShowListener, TextView.OnEditorActionListener {

        // 受限规则输入框
        private final RegexEditText mInputView;

        // 监听器
        private OnListener mListener;

        /**
         * The dialog slides in from the bottom without dimming the window behind it. Both the send
         * button and the IME action end up in onClick, and the show listener handles focus and the
         * keyboard.
         */
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.bottom_input_dialog);
            setBackgroundDimEnabled(false);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            mInputView = findViewById(R.id.tv_input_message);
            mInputView.setOnEditorActionListener(this);

            setOnClickListener(R.id.tv_send);

            addOnShowListener(this);
        }

        public Builder setHint(int id) {
            return setHint(getString(id));
        }

        public Builder setHint(CharSequence hint) {
            mInputView.setHint(hint);
            return this;
        }

        public Builder setContent(int id) {
            return setContent(getString(id));
        }

        /**
         * When text is present, the field is focused and the cursor is placed at its end. For
         * example, a 5-character content gives a selection of 5. Empty content leaves the focus
         * alone.
         */
        public Builder setContent(CharSequence content) {
            mInputView.setText(content);

            Editable editable = mInputView.getText();
            if (editable == null) {
                return this;
            }

            int length = editable.length();
            if (length > 0) {
                mInputView.requestFocus();
                mInputView.setSelection(length);
            }

            return this;
        }

        public Builder setInputRegex(String regex) {
            mInputView.setInputRegex(regex);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // The dialog is dismissed before the callback runs. A null Editable is reported as an
            // empty string, so onConfirm never receives null.
            if (view.getId() == R.id.tv_send) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                Editable editable = mInputView.getText();
                mListener.onConfirm(getDialog(), editable != null ? editable.toString() : "");
            }
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // Focus is requested at once, but the keyboard is only asked for 500 ms later.
            mInputView.requestFocus();
            postDelayed(() -> showKeyboard(mInputView), 500);
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done is handled exactly like a tap on the send button and is consumed. Any other
            // action returns false, leaving it to the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onClick(findViewById(R.id.tv_send));
                return true;
            }
            return false;
        }
    }

    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
