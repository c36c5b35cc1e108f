/*
 * Stand-in for Epson's ePOS2 SDK (com.epson.epos2), which no registry serves: only the members
 * this app calls.
 */
package com.epson.epos2.printer;

public class PrinterStatusInfo {
    private final int connection;
    private final int online;

    PrinterStatusInfo(int connection, int online) {
        this.connection = connection;
        this.online = online;
    }

    /** 1 when connected, else 0. */
    public int getConnection() {
        return connection;
    }

    /** 1 when online, else 0. */
    public int getOnline() {
        return online;
    }
}
