/*
 * Offers two kinds of authentication: initView registers clicks on two views, and onClick opens
 * either the company or the personal authentication screen. The screen loads no data of its own.
 */
package vip.decorate.guest.module.mine.auth.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import vip.decorate.guest.R;
import vip.decorate.guest.aop.Log;
import vip.decorate.guest.app.AppActivity;

/**
 * 认证选项页
 */

public final class AuthOptionsActivity extends AppActivity {

    @Log
    public static void start(Context context) {
        // The intent carries no extras, so the screen needs nothing from its caller.
        context.startActivity(new Intent(context, AuthOptionsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_options;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.tv_company_auth,R.id.tv_person_auth);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view fall through the switch and do nothing, and this screen stays
        // open after opening either authentication screen.
        switch (v.getId()) {
            case R.id.tv_company_auth:
                CompanyAuthActivity.start(this);
                break;
            case R.id.tv_person_auth:
                PersonalAuthActivity.start(this);
                break;
        }
    }
}
