package com.umeng.socialize.media;

/** Stand-in for the Umeng share SDK (com.umeng.socialize): a shared video link. */
public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
