/*
 * Shows a join-us page. initData fetches a JoinUsBean once through GetJoinUsInfoApi, stores it in
 * joinUsBean, and fills the cover image and the contact rows from it. That field is the only state
 * the load path and the click handler share. Until the request succeeds it is null, and both
 * displayData and onClick return early, so taps do nothing. Each of the four rows uses its own
 * value: the telephone row dials, the WeChat row opens a customer-service chat or copies the
 * official id, and the account link and website rows copy their text and then open WeChat or a
 * browser one second later.
 */
package vip.decorate.guest.module.mine.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;
import vip.decorate.guest.http.glide.GlideApp;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.main.api.GetJoinUsInfoApi;
import vip.decorate.guest.module.mine.main.bean.JoinUsBean;
import vip.decorate.guest.utils.StringUtils;
import vip.decorate.guest.utils.Utils;
import vip.decorate.guest.utils.WeChatUtils;

public class JoinUsActivity extends AppActivity {

    @Log
    public static void start(Context context) {
        // Launches with no extras, so every value on the page comes from the network request.
        context.startActivity(new Intent(context, JoinUsActivity.class));
    }

    private ImageView mCoverImgView;
    private TextView mTelephoneText;
    private TextView mWeChatText;
    private TextView mAccountLinkText;
    private TextView mWebsiteText;

    /**
     * Null until onSucceed assigns it, and it stays null if the response has no data.
     */
    JoinUsBean joinUsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_us;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {
        mCoverImgView = findViewById(R.id.iv_cover);
        mTelephoneText = findViewById(R.id.tv_telephone);
        mWeChatText = findViewById(R.id.tv_wechat);
        mAccountLinkText = findViewById(R.id.tv_account_link);
        mWebsiteText = findViewById(R.id.tv_website);
        // Each click goes to onClick below, which tells the rows apart by view id.
        setOnClickListener(R.id.telephone_view, R.id.wechat_view, R.id.account_link_view, R.id.website_view);
    }

    @Override
    protected void initData() {
        // The request is sent once per initData call, and nothing retries it.
        getJoinInfo();
    }

    private void displayData() {
        // Covers both the case where the response has no data and any call made before the load
        // finishes.
        if (joinUsBean == null) {
            return;
        }

        GlideApp.with(this).load(joinUsBean.getJoin_top_banner()).into(mCoverImgView);
        mTelephoneText.setText(joinUsBean.getService_telephone());
        // The WeChat row shows a fixed prompt, not an id. The id is copied only when the row is
        // tapped.
        mWeChatText.setText("点击复制后咨询");
        mAccountLinkText.setText(joinUsBean.getOfficial_account_link());
        mWebsiteText.setText(joinUsBean.getOfficial_website());
    }

    private void getJoinInfo() {
        EasyHttp.get(this)
                .api(new GetJoinUsInfoApi())
                .request(new HttpCallback<HttpData<JoinUsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<JoinUsBean> data) {
                        // super.onSucceed keeps HttpCallback's default success handling before the
                        // bean is stored.
                        super.onSucceed(data);
                        joinUsBean = data.getData();
                        displayData();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Ignores every tap until the bean has loaded, so none of the getters below can run on
        // null.
        if (joinUsBean == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.telephone_view:
                if (!StringUtils.isTrimEmpty(joinUsBean.getService_telephone())) {
                    Utils.callPhone(this, joinUsBean.getService_telephone());
                }
                break;
            case R.id.wechat_view:
                // Both the service id and the URL must pass the isTrimEmpty check to open the
                // customer-service chat. The return then skips the copy fallback below.
                if (!StringUtils.isTrimEmpty(joinUsBean.getWechat_service_id()) && !StringUtils.isTrimEmpty(joinUsBean.getWechat_service_url())) {
                    WeChatUtils.contactCustomer(this, joinUsBean.getWechat_service_id(), joinUsBean.getWechat_service_url());
                    return;
                }

                // Used as a fallback when the customer-service pair is incomplete. It copies the
                // official WeChat id and opens WeChat 1000 ms later, so the toast is shown before
                // the app switch.
                if (!StringUtils.isTrimEmpty(joinUsBean.getOfficial_wechat())) {
                    Utils.copyText(joinUsBean.getOfficial_wechat());
                    toast("微信号复制成功！");
                    postDelayed(Utils::openWeChat, 1000);
                }
                break;
            case R.id.account_link_view:
                if (!StringUtils.isTrimEmpty(joinUsBean.getOfficial_account_link())) {
                    Utils.copyText(joinUsBean.getOfficial_account_link());
                    toast("公众号链接复制成功！");
                    // Follows the same copy, toast and delay steps as the WeChat fallback, but
                    // copies the account link.
                    postDelayed(Utils::openWeChat, 1000);
                }
                break;
            case R.id.website_view:
                if (!StringUtils.isTrimEmpty(joinUsBean.getOfficial_website())) {
                    Utils.copyText(joinUsBean.getOfficial_website());
                    toast("官方网站复制成功！");
                    // The lambda reads the website from joinUsBean again when it runs, one second
                    // after the tap.
                    postDelayed(() -> Utils.openBrowser(joinUsBean.getOfficial_website()), 1000);
                }
                break;
            default:
                break;
        }
    }
}
