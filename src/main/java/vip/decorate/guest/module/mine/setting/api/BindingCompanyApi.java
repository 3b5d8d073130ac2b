/*
 * Request descriptor for the endpoint that getApi returns. It carries company account, code, name
 * and department, set through chained setters that each return this.
 */
package vip.decorate.guest.module.mine.setting.api;

import com.hjq.http.annotation.HttpRename;

import vip.decorate.guest.http.api.IEncryptApi;

public final class BindingCompanyApi extends IEncryptApi {

    /**
     * HttpRename sends this field as company_account; the other fields go out under their own
     * names.
     */
    @HttpRename("company_account")
    private String companyAccount;

    private String code;

    private String name;

    private String department;

    public BindingCompanyApi setCompanyAccount(String companyAccount) {
        this.companyAccount = companyAccount;
        return this;
    }

    public BindingCompanyApi setCode(String code) {
        this.code = code;
        return this;
    }

    public BindingCompanyApi setName(String name) {
        this.name = name;
        return this;
    }

    public BindingCompanyApi setDepartment(String department) {
        this.department = department;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/relationCompany";
    }
}
