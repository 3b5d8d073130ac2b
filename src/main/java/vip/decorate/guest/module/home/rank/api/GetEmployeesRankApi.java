/*
 * Builds the employee ranking request for api/data/getFacUserList, with a date type and a sort
 * type set through chained setters on one instance.
 */
package vip.decorate.guest.module.home.rank.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class GetEmployeesRankApi extends IEncryptApi {
    //日期类型
    @HttpRename("type")
    private int dateType;
    /**
     * Sent under the key employee_ranking rather than the field name; if setSortType is never
     * called it stays 0.
     */
    @HttpRename("employee_ranking")
    private int sortType;

    public GetEmployeesRankApi setDateType(int dateType) {
        this.dateType = dateType;
        return this;
    }

    public GetEmployeesRankApi setSortType(int sortType) {
        this.sortType = sortType;
        return this;
    }

    @Override
    public String getApi() {
        return "api/data/getFacUserList";
    }
}
