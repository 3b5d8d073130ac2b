/*
 * Read-only holder for an update-check response with a code, version text, an enforce flag,
 * content and a download URL; no setter or constructor here assigns them.
 */
package vip.decorate.guest.module.mine.setting.bean;

public final class VersionBean {

    private int code;
    private String version;
    private boolean enforce;
    private String content;
    private String downloadurl;

    public int getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public boolean isEnforce() {
        return enforce;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}
