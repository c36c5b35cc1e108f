package com.brivofen.pos2.bean;

/** A banknote amount paid and how many notes of it (page). */
public class PayRecord {
    public double payMoney;
    public int page;

    public PayRecord(double payMoney, int page) {
        this.payMoney = payMoney;
        this.page = page;
    }
}
