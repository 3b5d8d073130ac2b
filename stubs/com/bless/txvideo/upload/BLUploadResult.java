package com.bless.txvideo.upload;

/** Stand-in for the maker's library com.bless.txvideo: what an upload produced. */
public class BLUploadResult {

    public int retCode;
    public String descMsg;
    public String videoId;
    public String videoURL;
    public String coverURL;

    public BLUploadResult(int retCode, String descMsg, String videoId, String videoURL, String coverURL) {
        this.retCode = retCode;
        this.descMsg = descMsg;
        this.videoId = videoId;
        this.videoURL = videoURL;
        this.coverURL = coverURL;
    }

    @Override
    public String toString() {
        return "BLUploadResult{retCode=" + retCode + ", descMsg='" + descMsg + "', videoId='" + videoId
                + "', videoURL='" + videoURL + "', coverURL='" + coverURL + "'}";
    }
}
