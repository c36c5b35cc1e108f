package com.brivofen.pos.bean;

/**
 * A named numeric value with a decimal count, a flag and a guiGeType; key is set by no constructor
 * and stays null until assigned.
 */
public class SaleHeadBean {
    public String name;
    public String key;
    public double value;
    public int decimals;
    public boolean flag;
    public int guiGeType; // 规格类型

    public SaleHeadBean() {
    }

    /**
     * Sets name and value only, leaving decimals and guiGeType at zero and flag false.
     */
    public SaleHeadBean(String name, double value) {
        this.name = name;
        this.value = value;
    }

    public SaleHeadBean(String name, double value, int decimals, boolean flag, int guiGeType) {
        this.name = name;
        this.value = value;
        this.decimals = decimals;
        this.flag = flag;
        this.guiGeType = guiGeType;
    }
}
