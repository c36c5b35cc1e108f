package com.brivofen.pos2.bean;

import com.brivofen.pos.db.product.Product;

import java.util.ArrayList;
import java.util.List;

/** What a product search or scan found, and the message when it failed. */
public class SearchResult {
    public int type;
    public String scanCode;
    public boolean stateErr;
    public String stateMsg;
    public boolean hasData;
    public List<Product> products = new ArrayList<>();
    public Product firstProduct;
    public String firstProductNumber;
    public boolean firstScanBarcode3;
    public double weightKG;
}
