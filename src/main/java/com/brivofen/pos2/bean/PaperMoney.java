package com.brivofen.pos2.bean;

/** A banknote offered for cash payment: its value, picture and how many were picked (page). */
public class PaperMoney {
    public int money;
    public int icon;
    public String name;
    public int page;

    public PaperMoney(int money, int icon, String name) {
        this.money = money;
        this.icon = icon;
        this.name = name;
    }
}
