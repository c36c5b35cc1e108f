package com.brivofen.api.bean;

public class ReleaseOrder {


    /**
     * id : 37758
     * paid : 0
     * unpaid : 0
     * totalPrice : 0.00
     * sumNumber : 2
     * sumUnit : individuality/单品
     * sumBox : 0
     * sumBag : 0
     * sumBigBag : 0
     * shippingStatus : NotShipped
     * orderStatus : New
     * dayIndex : 0
     * paidCurrencyId : 26
     * salerId : 140
     * stockStatus : released
     * confirmStatus : Confirmed
     * customerPoints : 0
     * customerPointsMoney : 0.00
     * vat : 0.0000000000
     * unpaidBankTransfer : 0
     * unpaidCheckTransfer : 0
     * memo : Coupon release(48)
     * currencyId : 5
     * unpaidCurrencyId : 5
     * pickingStatus : waiting
     * paymentDateTime : null
     */

    public long id;
    /**
     * paid, unpaid and totalPrice are strings as sent, such as "0.00", and must be parsed before
     * arithmetic.
     */
    public String paid;
    public String unpaid;
    public String totalPrice;
    /**
     * sumNumber is a string, while sumBox, sumBag and sumBigBag are doubles.
     */
    public String sumNumber;
    public String sumUnit;
    public double sumBox;
    public double sumBag;
    public double sumBigBag;
    public String shippingStatus;
    /**
     * New : 未支付
     * Paid : 已支付
     * PosCancel : 挂单取消
     * PosClear : 挂单
     * RequestCancel : 请求取消
     * RevokeCancel : 销售回退
     * Cancelling : 取消中
     * Cancelled : 取消完成
     */
    public String orderStatus;
    public int dayIndex;
    public long paidCurrencyId;
    public long salerId;
    /**
     * soId and posOrderId are not in the sample above and stay null when missing.
     */
    public String soId;
    public String posOrderId;
    public String stockStatus;
    public String confirmStatus;
    public long customerPoints;
    public String customerPointsMoney;
    /**
     * vat is a string with many decimal places, as in the sample "0.0000000000".
     */
    public String vat;
    public String unpaidBankTransfer;
    public String unpaidCheckTransfer;
    public String memo;
    public long currencyId;
    public long unpaidCurrencyId;
    public String pickingStatus;
    public String orderDateTime;
    /**
     * paymentDateTime can be null, as in the sample.
     */
    public String paymentDateTime;
}
