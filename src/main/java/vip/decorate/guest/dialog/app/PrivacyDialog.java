/*
 * Builds the privacy consent dialog on top of CommonDialog and puts a left-aligned notice into the
 * message_dialog custom view. setMessage composes the text as styled spans: the permission notice,
 * then tappable 《用户协议》 and 《隐私政策》 links that open ProtocolActivity with the user or privacy
 * protocol key. create refuses to build while the message is still empty, so setMessage must run
 * before it. The confirm and cancel ids go through autoDismiss and then report to the listener.
 */
package vip.decorate.guest.dialog.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bless.base.BaseDialog;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.constants.IProtocolConstant;
import vip.decorate.guest.dialog.common.CommonDialog;
import vip.decorate.guest.module.common.activity.ProtocolActivity;
import vip.decorate.guest.other.textSpan.SpanBuilder;
import vip.decorate.guest.other.textSpan.SpanLite;

/**
 * 带确认和取消按钮的隐私协议弹窗
 */
public final class PrivacyDialog {

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends CommonDialog.Builder<PrivacyDialog.Builder> {

        /**
         * Target for the span text; create reads it back to check that setMessage has run.
         */
        private final TextView mMessageView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setCustomView(R.layout.message_dialog);
            mMessageView = findViewById(R.id.tv_message_message);
        }

        /**
         * Takes no argument: the text is fixed apart from the app name, which is read twice from
         * R.string.app_name_release.
         */
        public PrivacyDialog.Builder setMessage() {
            mMessageView.setGravity(Gravity.LEFT);
            // The tip reads as a welcome line, three numbered permissions each followed by its
            // reason, then the prompt that leads into the two links.
            String tip = "欢迎您使用".concat(getString(R.string.app_name_release)) + ",为了给您提供优质的服务,在您使用期间将获取以下权限：\n" +
                    "1、位置\n" +
                    "根据您的地理位置信息，更加精准的匹配周边的线索服务\n" +
                    "2、电话\n" +
                    "在您接受线索之后为您提供拨打电话功能\n" +
                    "3、存储空间\n" +
                    "为了节省用户流量,会在本地缓存一些图片\n" +
                    "请在使用".concat(getString(R.string.app_name_release)) + "前先查看并同意完整的";
            // Four spans are appended in order, all at the pixel size of R.dimen.sp_15 truncated
            // to int. The two agreement titles use text_14_color and carry click handlers; the
            // other two spans use common_text_color.
            SpanLite.with(mMessageView)
                    .append(SpanBuilder.Builder(tip)
                            .drawTextColor(getResources().getColor(R.color.common_text_color))
                            .drawTextSizeAbsolute((int)(getResources().getDimension(R.dimen.sp_15)))
                            .build())
                    .append(SpanBuilder.Builder("《用户协议》")
                            .drawTextColor(getResources().getColor(R.color.text_14_color))
                            .drawTextSizeAbsolute((int)(getResources().getDimension(R.dimen.sp_15)))
                            .setOnClick(new SpanBuilder.Listerner() {
                                @Override
                                public void onClick(View view) {
                                    ProtocolActivity.start(getActivity(), IProtocolConstant.PROTOCOL_TYPE_USER);
                                }
                            })
                            .build())
                    .append(SpanBuilder.Builder("和")
                            .drawTextColor(getResources().getColor(R.color.common_text_color))
                            .drawTextSizeAbsolute((int)(getResources().getDimension(R.dimen.sp_15)))
                            .build())
                    .append(SpanBuilder.Builder("《隐私政策》")
                            .drawTextColor(getResources().getColor(R.color.text_14_color))
                            .drawTextSizeAbsolute((int)(getResources().getDimension(R.dimen.sp_15)))
                            .setOnClick(new SpanBuilder.Listerner() {
                                @Override
                                public void onClick(View view) {
                                    ProtocolActivity.start(getActivity(), IProtocolConstant.PROTOCOL_TYPE_PRIVACY);
                                }
                            })
                            .build())
                    .active1();
            return this;
        }

        public PrivacyDialog.Builder setListener(PrivacyDialog.OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // Only an exactly empty message is rejected; any text that was set, including by
            // setMessage, lets the base create proceed.
            if ("".equals(mMessageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.create();
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            final int viewId = v.getId();
            if (viewId == R.id.tv_ui_confirm) {
                // autoDismiss runs before the callback on both paths, and with no listener the
                // click ends there.
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());
            } else if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }
    }
}
