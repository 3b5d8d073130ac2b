package com.bless.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Stand-in for the maker's library com.bless.umeng: the platforms the app shares to or signs in with. */
public enum Platform {

    QQ(SHARE_MEDIA.QQ),
    QZONE(SHARE_MEDIA.QZONE),
    WECHAT(SHARE_MEDIA.WEIXIN),
    CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE);

    private final SHARE_MEDIA mThirdParty;

    Platform(SHARE_MEDIA thirdParty) {
        mThirdParty = thirdParty;
    }

    SHARE_MEDIA getThirdParty() {
        return mThirdParty;
    }
}
