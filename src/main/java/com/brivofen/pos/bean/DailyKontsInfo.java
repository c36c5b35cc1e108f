/*
 * Holds one user's input totals by payment kind as doubles, with credit and debit entries also
 * counted as ints in the Num fields.
 */
package com.brivofen.pos.bean;

public class DailyKontsInfo {

    public String username;
    public String name;
    public double inputCashbox;
    public double inputCash;
    public double inputCredit;
    public int inputCreditNum;
    public double inputDebit;
    public int inputDebitNum;
}
