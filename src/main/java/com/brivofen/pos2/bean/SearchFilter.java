package com.brivofen.pos2.bean;

/** A product search: the word, exact or not, and whether the third barcode is searched too. */
public class SearchFilter {
    public String searchWord;
    public boolean exact;
    public boolean enableBarcode3;
}
