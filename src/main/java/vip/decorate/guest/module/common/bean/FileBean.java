/*
 * Read-only set of file, image and file_id strings; only getters are defined, so the values are
 * assigned outside the constructor.
 */
package vip.decorate.guest.module.common.bean;

public final class FileBean {

    private String file;
    private String image;
    private String file_id;

    public String getFile() {
        return file;
    }

    public String getImage() {
        return image;
    }

    public String getFile_id() {
        return file_id;
    }
}
