package vip.decorate.guest.module.publish.activity;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.common.api.GetCodeApi;
import vip.decorate.guest.module.mine.main.api.GetUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;
import vip.decorate.guest.module.mine.setting.api.BindingCompanyApi;

/**
 * A user who publishes for the platform's official company (its yearly plan has every channel:
 * video cases, group-buys, coupons), joined as its employee with the code texted to the company.
 */
final class Staff {

    private static final String COMPANY = "13900000001";

    private Staff() {}

    static void join(String number) {
        AppHost.login(number);
        try {
            send(new GetCodeApi().setMobile(COMPANY).setEvent("bindcompany"));
            send(new BindingCompanyApi().setCompanyAccount(COMPANY).setCode(AppHost.sms(COMPANY)).setName("李四").setDepartment("市场部"));
            StorageManager.getInstance().saveUserInfo(EasyHttp.get(ApplicationLifecycle.getInstance()).api(new GetUserInfoApi())
                    .execute(new ResponseClass<HttpData<UserInfoBean>>() {}).getData());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(IRequestApi api) throws Exception {
        HttpData<Object> reply = EasyHttp.post(ApplicationLifecycle.getInstance()).api(api)
                .execute(new ResponseClass<HttpData<Object>>() {});
        if (reply.getCode() != 1) {
            throw new IllegalStateException(api.getApi() + ": " + reply.getMessage());
        }
    }
}
