/*
 * Lets the user link their account to a company account, or view an existing link. initData shows
 * the loading state and fetches user info. displayData then either fills and locks the form and
 * hides the code row and confirm button when level is 3, or shows them for entry. The send-code
 * button checks for an 11-character account, starts the countdown and requests a code, and the
 * confirm button checks the four fields before startBinding posts them.
 */
package vip.decorate.guest.module.mine.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bless.base.BaseActivity;
import com.bless.widget.view.CountdownView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.aop.SingleClick;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.GetCodeApi;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.module.mine.setting.api.BindingCompanyApi;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.widget.StatusLayout;

/**
 *    desc   : 关联企业账号
 */
public class BindCompanyActivity extends AppActivity implements StatusAction {

    /**
     * Takes a BaseActivity rather than any Context, so only an activity can open this screen.
     */
    @Log
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, BindCompanyActivity.class));
    }

    private StatusLayout mStatusLayout;
    private LinearLayout mCodeLayout;
    private EditText mAccountEdit;
    private EditText mCodeEdit;
    CountdownView mSendCodeView;
    private EditText mNameEdit;
    private EditText mDepartmentEdit;
    private TextView confirmTv;

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_company;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.stl_status_layout);
        mCodeLayout = findViewById(R.id.ll_code_layout);
        mAccountEdit = findViewById(R.id.et_account);
        mCodeEdit = findViewById(R.id.et_code);
        mSendCodeView = findViewById(R.id.cv_code_countdown);
        mNameEdit = findViewById(R.id.et_name);
        mDepartmentEdit = findViewById(R.id.et_department);
        confirmTv = findViewById(R.id.tv_confirm);
        // Routes both the countdown button and the confirm button through onClick below.
        setOnClickListener(R.id.cv_code_countdown, R.id.tv_confirm);
    }

    @Override
    protected void initData() {
        // Loading stays visible until getUserInfo succeeds and calls showComplete, or fails and
        // switches to the error view.
        showLoading();
        getUserInfo();
    }

    /**
     * 展示信息
     */
    private void displayData(UserInfoBean bean) {
        // Level 3 takes the read-only branch: the account comes from the provider info's mobile
        // and the name from the nickname, and all three fields are disabled so the values cannot
        // be edited.
        if (bean.getLevel() == 3) {
            mCodeLayout.setVisibility(View.GONE);
            confirmTv.setVisibility(View.GONE);
            ProviderInfoBean facInfo = bean.getFacInfo();
            mAccountEdit.setEnabled(false);
            mAccountEdit.setText(facInfo.getMobile());
            mNameEdit.setEnabled(false);
            mNameEdit.setText(bean.getNickname());
            mDepartmentEdit.setEnabled(false);
            mDepartmentEdit.setText(bean.getDepartment());
        } else {
            mCodeLayout.setVisibility(View.VISIBLE);
            confirmTv.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_code_countdown:
                // Only the length is checked, so any 11 characters pass; shorter or longer input
                // shows an error and sends nothing.
                if (mAccountEdit.getText().toString().length() != 11) {
                    toast(R.string.common_phone_input_error);
                    return;
                }
                // 开始倒计时
                mSendCodeView.start();
                // The countdown starts before the response arrives and is stopped in onFail, so a
                // failed send does not leave it running.
                EasyHttp.post(this)
                        .api(new GetCodeApi().setMobile(mAccountEdit.getText().toString()).setEvent("bindcompany"))
                        .request(new HttpCallback<HttpData<Void>>(this) {
                            @Override
                            public void onSucceed(HttpData<Void> result) {
                                super.onSucceed(result);
                                toast(R.string.common_code_send_hint);
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                mSendCodeView.stop();
                            }
                        });
                break;
            case R.id.tv_confirm:
                // Fields are checked in the order account, code, name, department, and only the
                // first empty one is reported; whitespace-only input counts as empty because of
                // trim.
                if (StringUtils.isEmpty(mAccountEdit.getText().toString().trim())) {
                    toast("请输入需要关联的企业账号");
                } else if (StringUtils.isEmpty(mCodeEdit.getText().toString().trim())) {
                    toast("请输入验证码");
                } else if (StringUtils.isEmpty(mNameEdit.getText().toString().trim())) {
                    toast("请输入您的真实姓名");
                } else if (StringUtils.isEmpty(mDepartmentEdit.getText().toString().trim())) {
                    toast("请输入部门职称");
                } else {
                    startBinding();
                }
                break;
            default:
        }
    }

    /**
     * 发起绑定
     */
    private void startBinding() {
        // Sends the same trimmed values that were checked; only success is overridden here, which
        // leaves failures to the HttpCallback base handling.
        EasyHttp.post(this)
                .api(new BindingCompanyApi()
                        .setCompanyAccount(mAccountEdit.getText().toString().trim())
                        .setCode(mCodeEdit.getText().toString().trim())
                        .setName(mNameEdit.getText().toString().trim())
                        .setDepartment(mDepartmentEdit.getText().toString().trim()))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        super.onSucceed(result);
                        toast("关联成功");
                        // Closes the screen 600 ms after the success toast rather than at once.
                        postDelayed(() -> finish(), 600);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Uses a bare OnHttpListener, so the loading and error display come only from this
        // screen's status layout.
        EasyHttp.get(BindCompanyActivity.this).api(new GetUserInfoApi()).request(new OnHttpListener<HttpData<UserInfoBean>>() {
            @Override
            public void onSucceed(HttpData<UserInfoBean> result) {
                UserInfoBean data = result.getData();
                displayData(data);
                showComplete();
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                // 显示异常
                showError(listener -> {
                    showLoading();
                    getUserInfo();
                });
            }
        });
    }
}
