package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize): a QQ mini-program card; the URL is the
 * page shown where mini programs can't open.
 */
public class UMQQMini extends BaseMediaObject {

    private String mPath;
    private String mMiniAppId;

    public UMQQMini(String webUrl) {
        super(webUrl);
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setMiniAppId(String miniAppId) {
        mMiniAppId = miniAppId;
    }
}
