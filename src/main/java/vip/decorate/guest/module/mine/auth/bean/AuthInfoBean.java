/*
 * Holds a user's authentication state as two int codes plus the text reason for a rejected audit,
 * with plain getters and setters.
 */
package vip.decorate.guest.module.mine.auth.bean;

/**
 * description: 认证信息
 */
public final class AuthInfoBean {

    //认证类型  0无    1个人    2企业  3平台
    private int type;

    //是否认证  0无    1已认证       2未认证
    private int is_auth;

    //被拒绝的原因
    private String audit_reason;

    public String getAudit_reason() {
        return audit_reason;
    }

    public void setAudit_reason(String audit_reason) {
        this.audit_reason = audit_reason;
    }

    /**
     * Returns 0 when never set, since int fields default to 0, which matches the none code.
     */
    public int getIs_auth() {
        return is_auth;
    }

    public void setIs_auth(int is_auth) {
        this.is_auth = is_auth;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
