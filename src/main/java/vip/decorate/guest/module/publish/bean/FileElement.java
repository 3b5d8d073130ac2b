/*
 * Write-once description of one media element: type, image and file strings, a sort order and a
 * flag. Only the longer constructor sets file_id, which otherwise stays null.
 */
package vip.decorate.guest.module.publish.bean;

public final class FileElement {

    private int type;
    private String image;
    private String file;
    private int sort;
    private int flag;
    private String file_id;

    public FileElement(int type, String image, String file, int sort, int flag) {
        this.type = type;
        this.image = image;
        this.file = file;
        this.sort = sort;
        this.flag = flag;
    }

    public FileElement(int type, String image, String file, int sort, int flag, String file_id) {
        this(type, image, file, sort, flag);
        this.file_id = file_id;
    }
}
