package com.brivofen.api.bean;

/**
 * 1 	Cash 现金
 * 2 	Debit 借记卡
 * 3 	Credit 信用卡
 * 4 	VipCard 会员卡
 * 5 	AliPay 支付宝
 * 6 	WXPay 微信支付
 * 7 	OTHER 其他方式支付
 * 8 	Check 支票
 * 9 	PutIn 钱柜投入
 * 10 	TakeOut 钱柜支出
 * 11 	Exchange 货币兑换
 * 12 	Shift 班次
 */
public enum CashFlowTypeEnum {

    /**
     * The listed codes start at 1 and ordinal() starts at 0, so Cash is code 1 but ordinal 0.
     */
    Cash,
    Debit,
    Credit,
    VipCard,
    AliPay,
    WXPay,
    OTHER,
    Check,
    PutIn,
    TakeOut,
    Exchange,
    Shift;
}
