package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.invoice.ByteSink;

/**
 * Behaves exactly like ScanSaleByteListener. The length is ignored and the whole array is printed.
 */
final class ScanSaleByteListenerAlt implements ByteSink {

    private final ScanSaleActivity activity;

    ScanSaleByteListenerAlt(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void write(byte[] bytes, int length) {
        activity.printEscBytes(bytes);
    }
}
