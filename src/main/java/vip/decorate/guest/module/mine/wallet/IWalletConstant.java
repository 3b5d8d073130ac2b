package vip.decorate.guest.module.mine.wallet;

/**
 * Wallet type codes and withdrawal status codes; statuses run 0 to 3, where 0 means under review.
 */
public final class IWalletConstant {
    /** 钱包类型 money */
    public static final int WALLET_TYPE_MONEY = 1;
    /** 钱包类型 jifen */
    public static final int WALLET_TYPE_INTEGRAL = 2;

    /** 提现状态 审核中 0*/
    public static final int WITHDRAWAL_STATUS_REVIEW = 0;
    /** 提现状态 成功 1*/
    public static final int WITHDRAWAL_STATUS_SUCCESS = 1;
    /** 提现状态 拒绝 2*/
    public static final int WITHDRAWAL_STATUS_REJECTED = 2;
    /** 提现状态 3*/
    public static final int WITHDRAWAL_STATUS_NOT = 3;
}
