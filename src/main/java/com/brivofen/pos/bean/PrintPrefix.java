/*
 * Holds two label prefix strings used to mark prices, both null until set.
 */
package com.brivofen.pos.bean;

public class PrintPrefix {

    public String preTaxPrice;// 未税前缀
    public String taxPrice; // 含税前缀
}
