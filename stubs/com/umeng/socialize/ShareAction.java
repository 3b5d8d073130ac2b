package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * Stand-in for the Umeng share SDK (com.umeng.socialize): no share service is reachable here, so
 * a share of some content completes on the main thread and reports the chosen platform; a share
 * with nothing to send reports an error.
 */
public class ShareAction {

    private final Activity mActivity;
    private BaseMediaObject mMedia;
    private String mText;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        final boolean empty = mMedia == null && (mText == null || mText.isEmpty());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (platform == null || empty) {
                listener.onError(platform, new IllegalStateException("没有可分享的内容"));
            } else {
                listener.onResult(platform);
            }
        });
    }
}
