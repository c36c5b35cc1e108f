/*
 * Holds four double sums: sales, stock, bad stock and purchases.
 */
package com.brivofen.pos.bean;

public class ProStatistic {

    public double sumSale;
    public double sumStock;
    public double sumBadStock;
    public double sumPurchase;
}
