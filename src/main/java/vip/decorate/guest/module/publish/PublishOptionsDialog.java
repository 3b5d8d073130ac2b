/*
 * Shows an undimmed publish menu that greets the stored user and offers six publish entries plus a
 * close button. Each entry click requests permission through UserPermissionManager with the fixed
 * code "888" and the entry's own type code. Only when that request reports yesOrNo as true does
 * the listener's onItem receive the matching numeric publish type. The close button calls onCancel
 * and dismisses at once, while every other click dismisses after 800 ms. The listener is optional
 * and is set through setListener.
 */
package vip.decorate.guest.module.publish;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bless.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.manager.GlobalDataManager;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.manager.UserPermission.UserPerResult;
import vip.decorate.guest.manager.UserPermission.UserPermissionCallback;
import vip.decorate.guest.manager.UserPermission.UserPermissionManager;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.utils.StringUtils;

public final class PublishOptionsDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private TextView mNameText;
        private OnListener mListener;

        public Builder(Activity activity) {
            super(activity);

            setContentView(R.layout.publish_options_dialog);
            setAnimStyle(-1);
            // 取消背景变暗
            setBackgroundDimEnabled(false);
            mNameText = findViewById(R.id.tv_name);
            setOnClickListener(R.id.iv_publish_case,
                    R.id.iv_publish_video,
                    R.id.iv_publish_tuan,
                    R.id.iv_publish_activity,
                    R.id.iv_publish_coupons,
                    R.id.iv_publish_strategy,
                    R.id.ib_close);
            // The greeting uses the facility title when it is non-empty, otherwise the nickname;
            // with no stored user info the text keeps its layout default.
            UserInfoBean userInfoBean = StorageManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                if (!StringUtils.isEmpty(userInfoBean.getFacInfo().getTitle())) {
                    mNameText.setText("Hi " + userInfoBean.getFacInfo().getTitle());
                } else {
                    mNameText.setText("Hi " + userInfoBean.getNickname());
                }
            }

            // During app store review the case and video entries are hidden, so those two ids can
            // never be clicked.
            if (GlobalDataManager.getInstance().isAppStoreReview()) {
                setVisibility(R.id.iv_publish_case, View.GONE);
                setVisibility(R.id.iv_publish_video, View.GONE);
            }
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Each entry passes its publish type twice, as a string for the permission list
                // and as an int for the listener, for example case gives "3" and 3.
                case R.id.iv_publish_case:
                    behaviorCheck("3", 3);
                    break;
                case R.id.iv_publish_video:
                    behaviorCheck("4", 4);
                    break;
                case R.id.iv_publish_activity:
                    behaviorCheck("6", 6);
                    break;
                case R.id.iv_publish_tuan:
                    behaviorCheck("7", 7);
                    break;
                case R.id.iv_publish_strategy:
                    behaviorCheck("8", 8);
                    break;
                case R.id.iv_publish_coupons:
                    behaviorCheck("9", 9);
                    break;
                // Close skips the permission check and only informs the listener; the dismissal
                // itself happens below.
                case R.id.ib_close:
                    if (mListener != null) {
                        mListener.onCancel(getDialog());
                    }
                    break;
                default:
                    break;
            }

            // The delayed dismiss does not wait for the permission result, so the dialog closes
            // after 800 ms whether the request is granted, denied or still pending.
            if (view.getId() == R.id.ib_close) {
                dismiss();
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 800);
            }
        }

        /**
         * Builds the list ["888", type] and sends the request from the current top activity. For
         * coupons the list is ["888", "9"], and a positive result calls onItem(dialog, 9).
         */
        private void behaviorCheck(String type, final int publishType) {
            List<String> list = new ArrayList<String>();
            list.add("888");
            list.add(type);

            UserPermissionManager.with(ActivityManager.getInstance().getTopActivity())
                    .permission(list)
                    .request(new UserPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, UserPerResult result, boolean yesOrNo) {
                            // A false yesOrNo, or a null listener, drops the click silently.
                            if (yesOrNo) {
                                if (mListener != null) {
                                    mListener.onItem(getDialog(), publishType);
                                }
                            }
                        }

                    });
        }
    }

    /**
     * onCancel has an empty default, so implementers only need to provide onItem.
     */
    public interface OnListener {

        /**
         * 对话框条目被点击时回调
         * @param dialog            对话框对象
         * @param index             发布类型
         */
        void onItem(BaseDialog dialog, int index);

        /**
         * 点击取消按钮时回调
         * @param dialog            对话框对象
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
