package com.umeng.socialize.media;

/** Stand-in for the Umeng share SDK (com.umeng.socialize): a shared music link. */
public class UMusic extends BaseMediaObject {

    public UMusic(String url) {
        super(url);
    }
}
