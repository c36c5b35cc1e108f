package com.brivofen.print.type;

/** How a receipt printer is reached. */
public enum PrinterType {
    USB,
    BLUETOOTH
}
