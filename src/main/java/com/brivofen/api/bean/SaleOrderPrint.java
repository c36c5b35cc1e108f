/*
 * Holds a sale order shaped for printing as public fields: the order's statuses, totals, customer,
 * seller and details, plus shipping data and web shop settings.
 */
package com.brivofen.api.bean;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos.bean.WebShopSettings;

import java.util.List;

public class SaleOrderPrint {
    public long id;
    public boolean saved;
    public String memo;
    public String orderStatus;
    public String pickingStatus;
    public String shippingStatus;
    public String confirmStatus;
    public String stockStatus;
    public double finalPaid;
    public String soId;
    public String orderDateTime;
    public String detailsCount;
    public double totalPrice;
    public double paid;
    public double sumNumber;
    public double reductionThresholdReduction;
    public CustomerBean customer;
    public UserProfile saler;
    public CurrencyBean currency;
    public List<SaleOrderDetail> details;
    public String source;
    public String autoNumber;
    public String sendingDate;
    public String sendingTimeInfo;
    public String sendingAddress;
    /**
     * The shipping fee and its currency id both arrive as text, so they must be parsed before any
     * arithmetic.
     */
    public String shippingFeeCurrencyId;
    public String shippingFee;
    public String phone;
    public String shipper;
    public String shippingNo;
    /**
     * Gson maps the JSON key settings to this field, so renaming the field leaves the key
     * unchanged.
     */
    @SerializedName("settings")
    public WebShopSettings webShopsettings;
}
