/*
 * Product search result as shown in the list, optionally linked to the stored Product in
 * baseProduct.
 */
package com.brivofen.api.bean;

import com.brivofen.pos.db.product.Product;

/**
 * 商品请求的返回JavaBean
 */
public class ProductBean {
    public int type; // 0 表示普通货
    public int searchType; // 0 表示自建品关键字，1表示商品条形码，2表示商品编号
    public String title;
    public String productNumber;
    public String barcode;
    public double price;
    public double number;
    public String pic;
    /**
     * No constructor sets this, so it stays 0 unless assigned.
     */
    public int barcodeType;

    public Product baseProduct;

    public ProductBean() {
    }

    /**
     * Fills title, number, barcode, price, quantity and picture only; type, searchType and
     * barcodeType stay 0 and baseProduct stays null.
     */
    public ProductBean(String title, String productNumber, String barcode, String key, double price, double number, String pic) {
        this.title = title;
        this.productNumber = productNumber;
        this.barcode = barcode;
        this.price = price;
        this.number = number;
        this.pic = pic;
    }

}
