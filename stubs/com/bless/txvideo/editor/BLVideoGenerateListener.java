package com.bless.txvideo.editor;

/** Stand-in for the maker's library com.bless.txvideo: progress and outcome of a compression. */
public interface BLVideoGenerateListener {

    void onGenerateProgress(float progress);

    /** errorCode 0 means the video was written to outputVideoPath. */
    void onGenerateComplete(int errorCode, String errorMsg, String outputVideoPath);
}
