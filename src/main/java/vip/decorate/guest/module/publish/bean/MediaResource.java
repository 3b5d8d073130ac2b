/*
 * Mutable holder for one picked media item: a path, a video path, duration text and a MIME type.
 * The no-argument constructor leaves every field null, so callers set only what applies, for
 * example just path and mimeType for an image.
 */
package vip.decorate.guest.module.publish.bean;

public final class MediaResource {

    private String path;
    private String videoPath;
    private String videoTime;
    private String mimeType;

    public MediaResource() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
