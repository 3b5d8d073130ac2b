/*
 * Builds a provider account through the backend for the store tests. It signs in, uploads image
 * bytes as the avatar and saves them with a nickname, using EasyHttp calls that run synchronously
 * through execute. It then joins the free plan from the join screen and confirms the success
 * dialog. submitStore instead posts a complete profile directly, reading the provider info first
 * so that one call serves both personal and company providers.
 */
package vip.decorate.guest.module.mine.in.activity;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import vip.decorate.guest.AppHost;
import vip.decorate.guest.R;
import vip.decorate.guest.http.model.HttpData;
import vip.decorate.guest.module.common.api.UploadFileApi;
import vip.decorate.guest.module.common.bean.UploadResultBean;
import vip.decorate.guest.module.mine.home.api.GetModifyProviderInfoApi;
import vip.decorate.guest.module.mine.in.api.PerfectStoreApi;
import vip.decorate.guest.module.mine.main.api.ModifyUserInfoApi;
import vip.decorate.guest.module.mine.main.bean.ProviderInfoBean;
import vip.decorate.guest.other.AppConfig;

/**
 * A new user who has set an avatar (the profile's upload and save requests: the picker itself
 * can't be tapped here) and joined a free trial plan; returns the store profile form the join
 * dialog opens.
 */
public final class StoreOwner {

    /**
     * Image bytes written to a temporary file for the avatar upload.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGM4c+bMfwAIMANkhLK+mwAAAABJRU5ErkJggg==");

    private StoreOwner() {}

    public static Activity joinTrial(String phone, boolean personal) throws Exception {
        AppHost.login(phone);
        InPlatformActivity join = AppHost.launch(InPlatformActivity.class);
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), PNG);
        // execute runs the request on the calling thread and returns its reply, so the uploaded
        // file path is ready for the save request below.
        HttpData<UploadResultBean> upload = EasyHttp.post(join).api(new UploadFileApi().setFile(file))
                .execute(new ResponseClass<HttpData<UploadResultBean>>() {});
        // The nickname takes the phone's characters from index 9, so "13917000005" gives "店主05"; a
        // phone shorter than nine characters would make substring throw.
        EasyHttp.post(join).api(new ModifyUserInfoApi().setNickName("店主" + phone.substring(9))
                .setAvatar(upload.getData().getFile_path())).execute(new ResponseClass<HttpData<Void>>() {});
        if (personal) {
            AppHost.click(join, R.id.tv_personal_title);
        }
        AppHost.click(join, R.id.rl_confirm_layout);
        // Confirming the success dialog opens the store form, which AppHost.next returns.
        AppHost.click(AppHost.dialog().findViewById(R.id.tv_confirm));
        return AppHost.next();
    }

    /** Sends the store profile as its form does (the forms are tested on their own) */
    public static void submitStore(Activity screen, String remark) throws Exception {
        // The screen must be a LifecycleOwner, because the EasyHttp requests below are bound to
        // one.
        LifecycleOwner owner = (LifecycleOwner) screen;
        ProviderInfoBean fac = EasyHttp.get(owner).api(new GetModifyProviderInfoApi())
                .execute(new ResponseClass<HttpData<ProviderInfoBean>>() {}).getData();
        // Enter type 2 marks a personal provider. It gets service tag 202, security tag 212,
        // experience "8" and no range tags. A company provider gets 101, 111 and 121 and no
        // experience.
        boolean personal = fac.getEnter_type() == 2;
        // The logo is sent relative to the image host, by removing the host URL from the full
        // address the provider info returns.
        EasyHttp.post(owner).api(new PerfectStoreApi().setLogo(fac.getLogo().replace(AppConfig.getImgHostUrl(), ""))
                .setName(fac.getTitle()).setWeChat("wx_" + fac.getId()).setAveragePrice("600")
                .setServiceTags(personal ? "202" : "101").setSecurityTags(personal ? "212" : "111")
                .setRangeTags(personal ? null : "121").setExperience(personal ? "8" : null).setRemark(remark))
                .execute(new ResponseClass<HttpData<Void>>() {});
    }
}
