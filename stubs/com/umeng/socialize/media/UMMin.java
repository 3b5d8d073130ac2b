package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize): a WeChat mini-program card; the URL is
 * the page shown where mini programs can't open.
 */
public class UMMin extends BaseMediaObject {

    private String mPath;
    private String mUserName;

    public UMMin(String webUrl) {
        super(webUrl);
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
