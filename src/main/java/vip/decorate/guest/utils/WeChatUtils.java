/*
 * Opens a WeChat customer-service chat for the given corp id and url through the WeChat Open SDK.
 * If the installed WeChat's supported API level is too low, it shows a toast instead.
 */
package vip.decorate.guest.utils;

import android.content.Context;

import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * desc   : 微信相关工具类
 */
public final class WeChatUtils {

    /**
     * 拉起微信客服
     *
     * @param context 上下文
     */
    public static void contactCustomer(Context context, String corpId, String url) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // getWXAppSupportAPI reports the installed WeChat's API level, and only levels at or above
        // this threshold get the request.
        if (api.getWXAppSupportAPI() >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;
            req.url = url;
            api.sendReq(req);
        } else {
            ToastUtils.show("当前版本不支持拉起客服会话");
        }
    }
}
