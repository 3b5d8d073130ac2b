/*
 * Holds one image string; no constructor or setter here assigns it.
 */
package vip.decorate.guest.module.common.bean;

public final class AdvertBean {

    private String image;

    public String getImage() {
        return image;
    }
}
