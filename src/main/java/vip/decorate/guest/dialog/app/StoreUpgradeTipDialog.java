/*
 * Shows a fixed-content store upgrade tip with a close button and a confirm button, using the
 * iOS-style animation and a 0.8 background dim. Either click dismisses the dialog and then calls
 * onCancel or onConfirm on the listener, if one is set.
 */
package vip.decorate.guest.dialog.app;

import android.content.Context;
import android.view.View;

import com.bless.base.BaseDialog;

import vip.decorate.guest.R;

/**
 *    desc   : 店铺升级提示对话框
 */
public final class StoreUpgradeTipDialog {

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
     * All text and images come from store_upgrade_tip_dialog; the Builder adds only click
     * handling.
     */
    public static final class Builder
            extends BaseDialog.Builder<StoreUpgradeTipDialog.Builder> {
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.store_upgrade_tip_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setBackgroundDimAmount(0.8f);

            setOnClickListener(R.id.ib_close, R.id.tv_confirm);
        }

        public StoreUpgradeTipDialog.Builder setListener(StoreUpgradeTipDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Dismissal happens first, so the listener receives a dialog that is already closed.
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
