/*
 * Holds one discount choice: its label, amount, currency and input. type and flag start as "btn"
 * and "normal" and keep those values unless the five-argument constructor sets them.
 */
package com.brivofen.api.bean;

public class DiscountBean {

    public String discountText;
    public String currency;
    public double discount;
    public String type = "btn";
    public String flag = "normal";
    /**
     * No constructor sets input, so it stays null until assigned.
     */
    public String input;

    public DiscountBean() {
    }

    public DiscountBean(String discountText, double discount, String currency) {
        this.discountText = discountText;
        this.discount = discount;
        this.currency = currency;
    }

    public DiscountBean(String discountText, double discount, String currency, String type, String flag) {
        this.discountText = discountText;
        this.discount = discount;
        this.currency = currency;
        this.type = type;
        this.flag = flag;
    }
}
