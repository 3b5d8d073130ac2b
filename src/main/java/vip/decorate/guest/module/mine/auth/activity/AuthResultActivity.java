/*
 * Shows the user's authentication status fetched from the server and, for rejected or
 * unauthenticated users, offers a button to start authentication again. initData starts the fetch,
 * whose callback writes to the views found in initView. On success the result is stored in
 * authBean and mapped to an icon, a title and a description. On failure an error state appears
 * whose retry repeats the fetch. onClick routes by authBean, so the button does nothing until a
 * fetch has succeeded.
 */
package vip.decorate.guest.module.mine.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.auth.api.GetAuthInfoApi;
import vip.decorate.guest.module.mine.auth.bean.AuthInfoBean;
import vip.decorate.guest.widget.StatusLayout;

/**
 * 认证结果页
 */

public class AuthResultActivity extends AppActivity implements StatusAction {

    @Log
    public static void start(Context context) {
        context.startActivity(new Intent(context, AuthResultActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_finish;
    }

    /**
     * Handed to StatusAction through getStatusLayout, and null until initView runs.
     */
    private StatusLayout mStatusLayout;
    private ImageView mStateImgView;
    private TextView mStateText;
    private TextView mDesText;
    /**
     * Made visible by the fetch callback only for is_auth 2 and 3, with a label matching that
     * state.
     */
    private TextView mOperationView;

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mStateImgView = findViewById(R.id.iv_state);
        mStateText = findViewById(R.id.tv_state);
        mDesText = findViewById(R.id.tv_des);
        mOperationView = findViewById(R.id.tv_operate);
        setOnClickListener(mOperationView);
    }

    @Override
    protected void initData() {
        getUsrInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == mOperationView) {
            // Guards clicks that arrive before the first successful fetch, while authBean is still
            // null.
            if (authBean == null) {
                return;
            }
            // Only rejected (2) and unauthenticated (3) states react. Type 2 opens personal
            // authentication and type 1 opens company authentication, both keeping this screen
            // open. Any other type opens the options screen and closes this one; for example,
            // is_auth 3 with type 0 goes to AuthOptionsActivity.
            switch (authBean.getIs_auth()) {
                case 2:
                case 3:
                    if (authBean.getType() == 2) {
                        PersonalAuthActivity.start(this);
                    } else if (authBean.getType() == 1) {
                        CompanyAuthActivity.start(this);
                    } else {
                        AuthOptionsActivity.start(this);
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Holds the last successful fetch result, replaced on each retry.
     */
    private AuthInfoBean authBean;
    private void getUsrInfo() {
        // Puts up the loading state before the request; onSucceed ends it with showComplete, and
        // onFail replaces it with an error state.
        showLoading();
        EasyHttp.get(this)
                .api(new GetAuthInfoApi())
                .request(new OnHttpListener<HttpData<AuthInfoBean>>() {
                    @Override
                    public void onSucceed(HttpData<AuthInfoBean> data) {
                        // Stored before the views are filled, so onClick can later route by
                        // is_auth and type.
                        authBean = data.getData();
                        // 0 means under review, 1 approved, 2 rejected with the server's audit
                        // reason appended, and 3 not yet authenticated with the icon hidden. Any
                        // other value leaves the views as the layout defines them.
                        switch (authBean.getIs_auth()) {
                            case 0:
                                mStateImgView.setImageResource(R.mipmap.icon_orange_wait);
                                mStateText.setText("审核中");
                                mDesText.setText("认证信息已提交审核\n请耐心等待1-2个工作日");
                                break;
                            case 1:
                                mStateImgView.setImageResource(R.mipmap.img_green_success);
                                mStateText.setText("已认证");
                                mDesText.setText("实名认证已审核通过\n您通过发布优质作品获得更多客户");
                                break;
                            case 2:
                                mStateImgView.setImageResource(R.mipmap.icon_red_error);
                                mStateText.setText("认证失败");
                                mDesText.setText("实名认证已被驳回\n驳回原因:" + authBean.getAudit_reason());
                                mOperationView.setVisibility(View.VISIBLE);
                                mOperationView.setText("重新认证");
                                break;
                            case 3:
                                mStateImgView.setVisibility(View.GONE);
                                mStateText.setText("未实名认证");
                                mDesText.setText("实名认证后可享受更多权益");
                                mOperationView.setVisibility(View.VISIBLE);
                                mOperationView.setText("去认证");
                                break;
                            default:
                                break;
                        }
                        // Reached for every is_auth value, including unrecognised ones, so the
                        // loading state ends after any successful response.
                        showComplete();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The retry calls getUsrInfo again, which shows loading and repeats the
                        // whole request, while the toast reports the exception message.
                        showError(listener -> getUsrInfo());
                        toast(e.getMessage());
                    }
                });
    }
}
