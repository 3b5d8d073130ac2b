package com.bless.txvideo.upload;

/** Stand-in for the maker's library com.bless.txvideo: progress and outcome of an upload. */
public interface BLVideoUploadListener {

    void onPublishProgress(long uploadBytes, long totalBytes);

    void onPublishComplete(BLUploadResult result);

    void onPublishError(int errorCode, String errorMsg);
}
