package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK (com.umeng.socialize): the share platforms the app offers. */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
