/*
 * Shows a single provider on the company home page. start packs the provider id into an Intent;
 * initView hides company-only sections and relabels two fields; initData, after the parent's
 * loading, fetches provider info and fills the range and experience texts. Each override calls
 * super first, so its view changes come after the parent's own setup in that method.
 */
package vip.decorate.guest.module.mine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.mine.main.api.GetProviderInfoApi;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;

/**
 * description : 个人服务商主页。与公司主页同一页面，没有品牌简介一栏；服务信息是个人资料里的
 * 服务类型、擅长领域和工作经验
 */
public final class PersonalHomeActivity extends CompanyHomeActivity {

    /** The key CompanyHomeActivity reads the provider id from. */
    private static final String INTENT_KEY_PROVIDER_ID = "company-provider-id";

    @Log
    public static void start(Context context, int providerId) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        // Stored as an int, so initData must read it with getInt under the same key.
        intent.putExtra(INTENT_KEY_PROVIDER_ID, providerId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Set after super.initView, so this visibility is what remains when the method returns,
        // whatever the parent set during its own setup.
        findViewById(R.id.mi_company_tab).setVisibility(View.GONE);
        findViewById(R.id.ll_company_basic_info_layout).setVisibility(View.GONE);
        findViewById(R.id.ll_provider_basic_info_layout).setVisibility(View.VISIBLE);
        // 个人资料的服务类型存为 service_ids（页面显示在 tv_security_text），擅长领域存为 tag_ids
        ((TextView) findViewById(R.id.tv_security_label)).setText("服务类型");
        ((TextView) findViewById(R.id.tv_range_label)).setText("擅长领域");
    }

    @Override
    protected void initData() {
        super.initData();
        // A separate request made after the parent's initData; its callback fills only the range
        // and experience views.
        EasyHttp.get(this)
                .api(new GetProviderInfoApi().setProviderId(getInt(INTENT_KEY_PROVIDER_ID)))
                .request(new OnHttpListener<HttpData<ProviderInfoBean>>() {
                    @Override
                    public void onSucceed(HttpData<ProviderInfoBean> data) {
                        // On success the payload is taken to be non-null; the checks below guard
                        // only the fields inside it.
                        ProviderInfoBean info = data.getData();
                        // Tag names are joined with 、, so [A, B] becomes A、B; a null or empty list
                        // leaves the view's existing text.
                        if (info.getTag_name() != null && !info.getTag_name().isEmpty()) {
                            ((TextView) findViewById(R.id.tv_range_text)).setText(String.join("、", info.getTag_name()));
                        }
                        // Shown only for a positive value, e.g. 3 gives 工作经验 3年; 0 or less leaves
                        // the view as it was.
                        if (info.getExperience() > 0) {
                            TextView experience = findViewById(R.id.tv_experience_text);
                            experience.setText("工作经验 " + info.getExperience() + "年");
                            experience.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // the page itself shows the error and its retry
                    }
                });
    }
}
