/*
 * Single-method callback through which connectFiscal reports whether the serial port opened.
 */
package com.priratix.fiscal;

public interface FiscalCallback {
    void call(boolean result);
}
