package com.umeng.socialize.media;

/** Stand-in for the Umeng share SDK (com.umeng.socialize): a shared web link. */
public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
