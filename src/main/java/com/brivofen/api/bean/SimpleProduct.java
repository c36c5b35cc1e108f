/*
 * Holds a product's identity, titles, barcodes, images, prices per packing level, promo window,
 * cost and stock data as public fields. The class can pass through Java serialization.
 */
package com.brivofen.api.bean;

import com.brivofen.pos.bean.ProStatistic;
import com.brivofen.pos.db.product.Stock;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field then breaks reading older serialized copies. Serialization also fails on any non-null
 * field whose class isn't Serializable.
 */
public class SimpleProduct implements Serializable {

    public long id;
    public String productNumber;
    public String uId;
    public String title1;
    public String title2;
    public String unit;
    public ImageBean image;
    public List<ImageBean> images;
    public String brand;
    public int categoryId;
    public String pic;
    public double bagPrice;
    public double bigBagPrice;
    public String barcode2;
    public boolean deleted;
    public double packingBox;
    public List<Integer> tagIds;
    public double unitPrice;
    public double secondPrice;
    public String promoStartDate;
    public int imageId;
    public String barcode1;
    public double thirdPrice;
    public double promoPrice;
    public double boxPrice;
    public double packingBag;
    public double packingBigBag;
    public CurrencyBean costCurrency;
    public int supplierId;
    public String promoEndDate;
    public int createTime;
    public int updateTime;
    public String memo;
    public ProStatistic statistic;
    public List<Stock> stocks;
    public int companyId;
    public int manufacturerId;
    public int importerId;
    public double costPrice;
    public String costCurrencyName;
    public int stockAlarm;
}
