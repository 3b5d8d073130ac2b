/*
 * Shows the outcome screen after a confirmed payment, with the pay type passed as an int extra.
 * For pay types 1 and 2 it loads the user info and, based on the enter type, shows one or two
 * buttons that open a follow-up screen and then run the back handling. For types 1 to 3, back also
 * finishes the InPlatformActivity and PaymentActivity instances tracked by ActivityManager, so the
 * user does not land back on the payment flow.
 */
package vip.decorate.guest.module.mine.in.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bless.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.ActivityManager;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

public class PaymentFinishActivity extends AppActivity {

    /**
     * Key of the int extra written by start.
     */
    public static final String INTENT_KEY_PAY_TYPE = "pay-type";
    private ImageView mStateImgView;
    private TextView mStateText;
    private TextView mDesText;
    private TextView mOperation1View;
    private TextView mOperation2View;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_finish;
    }

    @Override
    protected void initView() {
        mStateImgView = findViewById(R.id.iv_state);
        mStateText = findViewById(R.id.tv_state);
        mDesText = findViewById(R.id.tv_des);
        mOperation1View = findViewById(R.id.tv_operate1);
        mOperation2View = findViewById(R.id.tv_operate2);
    }

    @Override
    protected void initData() {
        int payType = getInt(INTENT_KEY_PAY_TYPE);
        // Only types 1 and 2 fetch user info; type 3 shows the layout defaults but still clears
        // the payment screens on back.
        if (payType == 1 || payType == 2){

            getUserInfo(new OnHttpListener<HttpData<UserInfoBean>>() {

                @Override
                public void onSucceed(HttpData<UserInfoBean> data) {
                    UserInfoBean userInfoBean = data.getData();
                    // A null facInfo or an enter type other than 1 or 2 leaves the text and
                    // buttons as the layout defines them.
                    if(userInfoBean.getFacInfo() != null){
                        if(userInfoBean.getFacInfo().getEnter_type() == 1){

                            mDesText.setText("已入驻企业版，请尽快完善商家信息\n才可获取专项服务");
                            mOperation1View.setVisibility(View.VISIBLE);
                            mOperation1View.setText("去完善");
                            mOperation1View.setOnClickListener(view -> {
                                CompanyStorePerfectActivity.start(PaymentFinishActivity.this);
                                // Calling onBackPressed after the launch finishes this screen and,
                                // for these types, the payment screens behind it.
                                onBackPressed();
                            });

                        }else if(userInfoBean.getFacInfo().getEnter_type() == 2){

                            mDesText.setText("已入驻个人版，请尽快完善个人信息\n才可获取专项服务；\n升级企业版可获得更多权益");
                            mOperation1View.setVisibility(View.VISIBLE);
                            mOperation2View.setVisibility(View.VISIBLE);
                            mOperation1View.setText("去完善");
                            mOperation2View.setText("升级企业版");

                            mOperation1View.setOnClickListener(view -> {
                                PersonStorePerfectActivity.start(PaymentFinishActivity.this);
                                onBackPressed();
                            });

                            mOperation2View.setOnClickListener(view -> {
                                InPlatformActivity.start(PaymentFinishActivity.this);
                                onBackPressed();
                            });

                        }
                    }
                }

                @Override
                public void onFail(Exception e) {

                }
            });

        }
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        int payType = getInt(INTENT_KEY_PAY_TYPE);
        // Same 1 to 3 range that PaymentActivity uses for the usage protocol.
        if (payType == 1 || payType == 2 || payType == 3){
            ActivityManager.getInstance().finishActivity(InPlatformActivity.class);
            ActivityManager.getInstance().finishActivity(PaymentActivity.class);
        }
        finish();

    }

    /**
     * Passes the untyped listener straight to the request, so the caller's typed callbacks receive
     * the response.
     */
    private void getUserInfo(OnHttpListener onHttpListener) {
        EasyHttp.get(this)
                .api(new GetUserInfoApi())
                .request(onHttpListener);
    }

    @Log
    public static void start(BaseActivity activity, int payType) {
        Intent intent = new Intent(activity, PaymentFinishActivity.class);
        intent.putExtra(INTENT_KEY_PAY_TYPE, payType);
        activity.startActivity(intent);
    }

}
