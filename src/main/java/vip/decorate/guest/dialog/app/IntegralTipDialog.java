/*
 * Builds a dialog that tells the user they lack points and offers two ways out: earning points in
 * the task hall or recharging. Clicks on the close, earn and recharge views all dismiss the dialog
 * first. Earn opens TaskHallActivity at once. Recharge first asks UserPermissionManager for two
 * permission codes and opens RechargeIntegralActivity only when every code is granted. The dialog
 * has no listener, so callers get no result back.
 */
package vip.decorate.guest.dialog.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bless.base.BaseActivity;
import com.bless.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;
import vip.decorate.guest.module.home.taskHall.activity.TaskHallActivity;
import vip.decorate.guest.module.mine.wallet.activity.RechargeIntegralActivity;

public final class IntegralTipDialog {

    public static final class Builder extends BaseDialog.Builder<IntegralTipDialog.Builder> {

        private final TextView mTitleText;
        private final TextView mMessageText;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.integral_tip_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setBackgroundDimAmount(0.8f);
            mTitleText = findViewById(R.id.tv_title);
            mMessageText = findViewById(R.id.tv_message);
            // Close has no case in onClick, so it falls to default and only the leading dismiss
            // runs.
            setOnClickListener(R.id.ib_close, R.id.tv_go_earn, R.id.tv_go_recharge);
        }

        public IntegralTipDialog.Builder setTitle(String text) {
            mTitleText.setText(text);
            return this;
        }

        public IntegralTipDialog.Builder setMessage(String text) {
            mMessageText.setText(text);
            return this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            final int viewId = v.getId();
            switch (viewId) {
                case R.id.tv_go_earn:
                    // The host activity must be a BaseActivity, since getActivity is cast to that
                    // type for both start calls.
                    TaskHallActivity.start((BaseActivity) getActivity());
                    break;
                case R.id.tv_go_recharge:
                    List<String> permissionList = new ArrayList<>();
                    permissionList.add("888");
                    permissionList.add("13");
                    UserPermissionManager.with(getActivity())
                            .permission(permissionList)
                            .request(new UserPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, UserPerResult data, boolean all) {
                                    // all is false when only some codes are granted; then nothing
                                    // opens, and the dialog stays closed.
                                    if (all) {
                                        RechargeIntegralActivity.start((BaseActivity) Builder.this.getActivity());
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }
}
