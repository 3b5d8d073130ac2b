package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share SDK (com.umeng.socialize): a shared emoji image, given by its URL. */
public class UMEmoji extends UMImage {

    public UMEmoji(Context context, String imageUrl) {
        super(context, imageUrl);
    }
}
