/*
 * Describes the paged message-list request: the server path plus page and limit values, set
 * through chained setters that each return this instance.
 */
package vip.decorate.guest.module.mine.message.api;

import vip.decorate.guest.http.api.IEncryptApi;

/**
 *    desc   : 我的消息列表
 */
public final class GetMessageListApi extends IEncryptApi {

    private int page;
    private int limit;

    public GetMessageListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public GetMessageListApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/usermessage/getUserMessage";
    }
}
