/*
 * Print options for one job; ticket barcode printing starts on and printing without payment starts
 * off, while every other flag and count starts at false or zero.
 */
package com.brivofen.pos.bean;

public class PrintParameter {

    public boolean printArtNo;
    public boolean printTicketBarcode = true;// 是否打印订单条码
    public int printLineSize;
    public boolean printWithoutPay = false;
    public boolean openCashBox;
    public boolean useColorBarcode3;
    public int feed;
    public int repeat;
    public boolean cutPager;
    public boolean printDeputyTicket;
}
