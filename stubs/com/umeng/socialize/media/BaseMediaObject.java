package com.umeng.socialize.media;

/** Stand-in for the Umeng share SDK (com.umeng.socialize): what every shared card carries. */
public abstract class BaseMediaObject {

    private final String mUrl;
    private String mTitle;
    private String mDescription;
    private UMImage mThumb;

    protected BaseMediaObject(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
