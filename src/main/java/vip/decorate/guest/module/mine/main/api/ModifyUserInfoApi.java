/*
 * Names the endpoint that saves the user's profile and carries two values: the nickname, sent
 * under the name "nickname", and the avatar under its own field name.
 */
package vip.decorate.guest.module.mine.main.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 * @ClassName : vip.decorate.guest.module.mine.main.api.ModifyUserInfoApi.java
 * @Description : 修改用户信息接口
 */
public final class ModifyUserInfoApi extends IEncryptApi {

    @HttpRename("nickname")
    private String nickName;

    private String avatar;

    /**
     * The setters return this, which lets the submit step chain them in one expression.
     */
    public ModifyUserInfoApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public ModifyUserInfoApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/setUserInfo";
    }
}
