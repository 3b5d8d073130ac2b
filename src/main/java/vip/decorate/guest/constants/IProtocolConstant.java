/*
 * String keys naming the entry, user, payment, privacy and account-cancel agreement texts;
 * PrivacyDialog passes the user and privacy keys to ProtocolActivity.start to open those
 * agreements.
 */
package vip.decorate.guest.constants;

public class IProtocolConstant {

    /**
     * 入驻协议
     */
    public final static String PROTOCOL_TYPE_IN = "enter_fac_agree";

    /**
     * 用户协议
     */
    public final static String PROTOCOL_TYPE_USER = "member_agree";

    /**
     * 支付协议
     */
    public final static String PROTOCOL_TYPE_PAY = "pay_agree";

    /**
     * 隐私协议
     */
    public final static String PROTOCOL_TYPE_PRIVACY = "privacy_agree";

    /**
     * 注销协议
     * */
    public final static String PROTOCOL_TYPE_CANCEL = "cannel_agree";
}
