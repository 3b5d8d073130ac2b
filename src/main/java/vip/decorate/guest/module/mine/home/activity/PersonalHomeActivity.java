package vip.decorate.guest.module.mine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;

/**
 * description : 个人服务商主页。与公司主页同一页面，只是没有品牌简介一栏
 */
public final class PersonalHomeActivity extends CompanyHomeActivity {

    /** The key CompanyHomeActivity reads the provider id from. */
    private static final String INTENT_KEY_PROVIDER_ID = "company-provider-id";

    @Log
    public static void start(Context context, int providerId) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra(INTENT_KEY_PROVIDER_ID, providerId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.mi_company_tab).setVisibility(View.GONE);
        findViewById(R.id.ll_company_basic_info_layout).setVisibility(View.GONE);
        findViewById(R.id.ll_provider_basic_info_layout).setVisibility(View.VISIBLE);
    }
}
