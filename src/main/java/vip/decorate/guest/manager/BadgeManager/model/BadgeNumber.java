/*
 * A mutable holder for one type's unread count and its display mode. The manager copies it when
 * storing, so callers may reuse or change an instance afterwards.
 */
package vip.decorate.guest.manager.BadgeManager.model;

import vip.decorate.guest.manager.BadgeManager.BadgeNumberTreeManager;

/**
 * 一种类型的未读数。类型的高 16 位是分组（例如 0x30001 与 0x30002 同属钱包）
 */
public final class BadgeNumber {

    private int type;
    private int count;
    /**
     * Restricted to the manager's two display-mode constants through the same lint-checked
     * annotation that the setter carries.
     */
    @BadgeNumberTreeManager.BadgeNumberDisplayMode
    private int displayMode;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(@BadgeNumberTreeManager.BadgeNumberDisplayMode int displayMode) {
        this.displayMode = displayMode;
    }
}
