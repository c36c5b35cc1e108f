/*
 * Sale options in one object: switches for coupons, gifts, same price, discounts and minus
 * amounts, their default and maximum values, warehouse limits and changes, and settings for
 * returns, pre-sale order info and printing without payment.
 */
package com.brivofen.pos.bean;

import com.brivofen.api.bean.WarehousesBean;

import java.util.List;

public class SaleOptionInfo {

    public boolean enableCoupon;
    public boolean giftVsCoupon;
    public boolean enableSamePrice;
    public boolean enableGift;
    public boolean enableSaleDiscount;
    public boolean changeDiscount;
    public double initSaleMinus;
    public double maxSaleDiscount; // 最大折扣
    public double defMinus;
    public double defaultDiscount; // 默认折扣
    public boolean enableSaleMinus;
    public double maxSaleMinus;
    public boolean restrictUserWarehouse;
    /**
     * Stays null until assigned, since nothing here creates the list.
     */
    public List<WarehousesBean> operationalWarehouses;
    public double activityDiscount;
    public boolean returnNeedOldOrder;
    public String preSaleOrderInfo;
    public boolean printWithoutPay;
    public boolean enableChangeWarehouse;
    public boolean resetWarehouseAfterSale;
}
