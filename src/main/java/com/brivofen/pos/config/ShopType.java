/*
 * Shop types numbered 0 to 4; only the label has a getter, so the code is reachable only through
 * toString, e.g. "4_WholesaleClothes".
 */
package com.brivofen.pos.config;

public enum ShopType {

    RETAIL("Retail", 0),

    WHOLESALE("Wholesale", 1),

    RESTAURANT("Restaurant", 2),

    WHOLESALE_SHOES("WholesaleShoes", 3),

    WHOLESALE_CLOTHES("WholesaleClothes", 4);

    private String label;
    private int code;

    private ShopType(String s, int i) {
        this.label = s;
        this.code = i;
    }

    public final String getLabel() {
        return this.label;
    }


    public final String toString() {
        return this.code + "_" + label;
    }
}
