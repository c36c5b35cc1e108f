package com.brivofen.api.bean;

/**
 * 1	Cash 现金
 * 2	Debit 借记卡
 * 3	Credit 信用卡
 * 4	VipCard 会员卡
 * 5	AliPay 支付宝
 * 6	WXPay 微信支付
 * 7	Voucher 优惠券
 * 8	UnionPay 银联卡
 * 9	VISA 海外信用卡
 * 10	Mastercard 海外信用卡
 * 11	OTHER 其他方式支付
 * 12	EUR_PAY
 * 13	CNY_PAY
 */
public enum PayTypeEnum {

    /**
     * The listed codes start at 1 and ordinals at 0, so Voucher is 7 in the list but has ordinal
     * 6.
     */
    Cash,
    Debit,
    Credit,
    VipCard,
    AliPay,
    WXPay,
    Voucher,
    UnionPay,
    VISA,
    Mastercard,
    OTHER,

    /**
     * POS系统结账 自定义的两种支付方式
     */
    EUR_PAY, // 欧元
    CNY_PAY; // RMB
}
