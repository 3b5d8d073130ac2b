/*
 * Fetches one withdrawal result when the page opens and fills in the amount, WeChat nickname,
 * submit time, audit status and arrival note. Loading, content and error states are shown through
 * StatusLayout. Audit value 2 adds the rejection reason and a retry button, which opens
 * BalanceWithdrawalActivity and closes this page.
 */
package vip.decorate.guest.module.mine.wallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bless.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import vip.decorate.guest.R;
import vip.decorate.guest.action.StatusAction;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.wallet.api.GetTiXianResultApi;
import vip.decorate.guest.module.mine.wallet.bean.TiXianResultBean;
import vip.decorate.guest.utils.TimeUtils;
import vip.decorate.guest.widget.StatusLayout;

/**
 * 提现结果查询
 */

public class TiXianResultActivity extends AppActivity implements StatusAction {


    @Log
    public static void start(BaseActivity activity) {
        activity.startActivity(new Intent(activity, TiXianResultActivity.class));
    }

    private StatusLayout mStatusLayout;
    private TextView mMoneyText;
    private TextView mWxNameText;
    private TextView mDes1Text, mDes2Text;
    private TextView mTime1Text, mTime2Text;
    private TextView mRemarkText;
    private Button mRetryBtn;



    /**
     * StatusAction uses this layout for showLoading, showComplete and showError, so it must be
     * assigned in initView before initData calls getTiXianResult.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ti_xian_result;
    }

    @Override
    protected void initView() {
        mStatusLayout = findViewById(R.id.sl_status_layout);
        mMoneyText = findViewById(R.id.tv_money);
        mWxNameText = findViewById(R.id.tv_wx_name);
        mDes1Text = findViewById(R.id.tv_des1);
        mDes2Text = findViewById(R.id.tv_des2);
        mTime1Text = findViewById(R.id.tv_time1);
        mTime2Text = findViewById(R.id.tv_time2);
        mRemarkText = findViewById(R.id.tv_remark);
        mRetryBtn = findViewById(R.id.bt_retry);

        setOnClickListener(R.id.bt_retry);

    }

    @Override
    protected void initData() {
        getTiXianResult();

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_retry) {
            // Finishing here means Back from the withdrawal page does not return to this outdated
            // result.
            BalanceWithdrawalActivity.start(this);
            finish();
        }
    }

    private void getTiXianResult() {
        // The loading state stays up until onSucceed reaches showComplete or onFail switches to
        // the error state.
        showLoading();
        EasyHttp.get(this)
                .api(new GetTiXianResultApi())
                .request(new OnHttpListener<HttpData<TiXianResultBean>>() {
                    @Override
                    public void onSucceed(HttpData<TiXianResultBean> data) {
                        TiXianResultBean resultBean = data.getData();
                        mMoneyText.setText("￥" + resultBean.getMoney());
                        mWxNameText.setText(resultBean.getWechat_nickname());
                        mDes1Text.setText("提现申请已提交，等待处理");
                        // createtime is in seconds and is scaled to milliseconds with a long
                        // literal, so 1,000 s becomes 1,000,000 ms without int overflow.
                        mTime1Text.setText(TimeUtils.millis2String(resultBean.getCreatetime() * 1000L));
                        // Audit 0 shows the under-review text, and audit 2 puts the rejection
                        // reason into mTime2Text and shows the retry button. Any other value
                        // leaves mDes2Text, mTime2Text and the button as the layout defines them.
                        switch (resultBean.getAudit()) {
                            case 0:
                                mDes2Text.setText("提现申请正在审核中");
                                break;
                            case 2:
                                mDes2Text.setText("提现申请已被驳回");
                                mTime2Text.setText(resultBean.getAudit_reason());
                                mRetryBtn.setVisibility(View.VISIBLE);
                                break;
                        }
                        mRemarkText.setText(resultBean.getArrival_instructions());
                        showComplete();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The error view's action reruns this request, which shows the loading
                        // state again, and the toast also shows the failure message.
                        showError(listener -> getTiXianResult());
                        toast(e.getMessage());
                    }
                });

    }



}
