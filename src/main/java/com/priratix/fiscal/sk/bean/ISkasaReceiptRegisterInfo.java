/*
 * Registration details for one receipt: its number, the okp and pkp strings, and an untyped uid.
 */
package com.priratix.fiscal.sk.bean;

public class ISkasaReceiptRegisterInfo {
    public int number;
    public String okp;
    public String pkp;
    public Object uid;
}
