/*
 * Read-only upload result with url, file_path and original_name strings; only getters are defined.
 */
package vip.decorate.guest.module.common.bean;

public final class UploadResultBean {

    private String url;
    private String file_path;
    private String original_name;

    public String getUrl() {
        return url;
    }

    public String getFile_path() {
        return file_path;
    }

    public String getOriginal_name() {
        return original_name;
    }
}
