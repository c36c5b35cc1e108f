/*
 * Describes a printer by key, name and device name, an int type and printerType, plus a connection
 * flag.
 */
package com.brivofen.pos.bean;

public class PrinterBean {

    public String key;
    public String name;
    public String deviceName;
    public int type;
    public int printerType;
    public boolean conn;

    /**
     * Sets all fields except type, which stays zero, and conn, which stays false.
     */
    public PrinterBean(String key, String name, String deviceName, int printerType) {
        this.key = key;
        this.name = name;
        this.deviceName = deviceName;
        this.printerType = printerType;
    }
}
