package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK (com.umeng.socialize): a shared image, given by its URL. */
public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String imageUrl) {
        super(imageUrl);
    }
}
