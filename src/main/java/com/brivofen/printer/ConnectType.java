/*
 * Lists the four transports a printer can use; each constant's toString returns its label, which
 * matches its own name.
 */
package com.brivofen.printer;

public enum ConnectType {

    BLUETOOTH("BLUETOOTH"),
    USB("USB"),
    WIFI("WIFI"),
    SERIAL_PORT("SERIAL_PORT");
    private String label;

    ConnectType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
