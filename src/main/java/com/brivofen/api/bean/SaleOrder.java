/*
 * Holds one sale order as public fields with no behaviour: statuses, totals, taxes, desks,
 * customer, seller, currency, line items, and payment and print data. Nothing here keeps the
 * totals consistent with each other; whoever fills the fields does that.
 */
package com.brivofen.api.bean;

import com.brivofen.pos.bean.TaxBean;
import com.priratix.meal.bean.PayOrder;
import com.priratix.meal.bean.SaleOrderShipping;
import com.priratix.meal.bean.SimpleDesk;

import java.util.List;

public class SaleOrder {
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
    /**
     * Kept as text, while sumNumber and the totals are doubles.
     */
    public String detailsCount;
    public double sumNumber;
    public double totalPrice;
    public double totalPayPrice;
    public double totalPricePreTax;
    public double vatPrice;
    public List<TaxBean> taxs;
    public List<SimpleDesk> desks;
    public CustomerBean customer;
    public UserProfile saler;
    public CurrencyBean currency;
    public int currencyId;
    /**
     * An order made with new starts with 2 here, while every other numeric field starts at 0 and
     * every object or list at null.
     */
    public int currencyDecimals = 2;
    public double reductionThresholdReduction;
    public List<SaleOrderDetail> details;
    public PayOrder payOrder;
    public String posOrderId;
    public String receiptId;
    public String printTime;
    public double paid;
    public double paidCash;
    public CurrencyBean paidCurrency;
    public double change;
    public String source;
    public double baseTotal;
    public double paidCard;
    public String autoNumber;
    public SaleOrderShipping saleOrderShipping;
    public int printType;
    public String currencyName;
    public String ticketTitle;
    public String deliverInfo;
    public boolean hideOrder;
}
