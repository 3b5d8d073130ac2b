/*
 * Holds the query parameters for a paged GET of the user's dispatched tasks, sent through
 * IEncryptApi. Each setter returns this, so callers chain them before handing the object to
 * EasyHttp.
 */
package vip.decorate.guest.module.order.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetMyOrderApi extends IEncryptApi{

    private int type;

    /**
     * This field goes out under the parameter name from_type, not under its field name.
     */
    @HttpRename("from_type")
    private int sourceType;

    private int page;
    private int limit;

    public GetMyOrderApi setType(int type){
        this.type = type;
        return this;
    }

    public GetMyOrderApi setSourceType(int type){
        this.sourceType = type;
        return this;
    }

    public GetMyOrderApi setPage(int page){
        this.page = page;
        return this;
    }

    public GetMyOrderApi setLimit(int limit){
        this.limit = limit;
        return this;
    }

    @Override
    public String getApi() {
        return "api/Taskdispatch/getUserTaskDispatch";
    }
}
