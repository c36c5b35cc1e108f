/*
 * Holds one line of a sale order: its quantities per packing unit, prices, stock and warehouse,
 * plus a product snapshot and a currency snapshot held in two inner classes. The price-like values
 * discount, minus and nextPrice are text, while soPrice, totalPrice and basePrice are doubles.
 */
package com.brivofen.api.bean;

import com.brivofen.pos.db.product.Stock;

public class SaleOrderDetail {
    public long id;
    public String soId;
    public boolean deleted;
    public ProductInfo product;
    public long productId;
    public CustomerBean customer;
    public String memo;
    public double bagNumber;
    public double bigBagNumber;
    public double boxNumber;
    public double unitNumber;
    public double number;
    public String orderDateTime;
    public double soPrice;
    public double totalPrice;
    public String discount;
    public String minus;
    public int nextCurrencyId;
    public String size;
    public String color;
    public long saleOrderId;
    public long stockId;
    public String stockStatus;
    public CurrencyInfo currency;
    public double basePrice;
    public Stock stock;
    public long warehouseId;
    public String warehouseZone;
    public boolean returnBad;
    public String nextPrice;
    public CurrencyInfo nextCurrency;
    public int selectedReturnType;
    public long creatorId;

    /**
     * CurrencyInfo is an inner class rather than a static one, so building one with new needs an
     * enclosing SaleOrderDetail.
     */
    public class CurrencyInfo {

        public int id;
        public String name;
        public String code;
        public double exchangeRate;
        public int decimals;
    }

    /**
     * Also an inner class, so the same rule applies; its unit, second and third prices are text
     * here, unlike the doubles in SimpleProduct.
     */
    public class ProductInfo {
        public double packingBox;
        public double packingBag;
        public String secondPrice;
        public String thirdPrice;
        public String title2;
        public double packingBigBag;
        public String title1;
        public ImageBean image;
        public String title3;
        public String barcode2;
        public String barcode1;
        public String productNumber;
        public double vatRate;
        public String unitPrice;
    }
}
