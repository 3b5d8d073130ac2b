/*
 * Checks the user stored by StorageManager: whether an id is theirs, or whether they work for a
 * given factory. Both return false when no user is stored.
 */
package vip.decorate.guest.utils;

import vip.decorate.guest.manager.StorageManager;
import vip.decorate.guest.module.mine.main.bean.UserInfoBean;

public final class UserUtils {

    private UserUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    // 是否本人
    public static boolean isOwn(int userId) {
        UserInfoBean mUserInfo = StorageManager.getInstance().getUserInfo();
        return mUserInfo != null && mUserInfo.getId() == userId;
    }

    // 是否对应工厂员工
    public static boolean isEmployeeByProvider(int facId) {
        UserInfoBean mUserInfo = StorageManager.getInstance().getUserInfo();
        // Short-circuits to false when the user has no factory info, before reading fac_id.
        return mUserInfo != null && mUserInfo.getFacInfo() != null && mUserInfo.getFacInfo().getFac_id() == facId;
    }

}
