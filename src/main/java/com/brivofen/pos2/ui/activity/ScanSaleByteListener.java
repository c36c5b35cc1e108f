/*
 * Byte sink that hands each written array to the activity's printEscBytes; the length argument is
 * not passed on.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.invoice.ByteSink;

final class ScanSaleByteListener implements ByteSink {

    private final ScanSaleActivity activity;

    ScanSaleByteListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void write(byte[] bytes, int length) {
        activity.printEscBytes(bytes);
    }
}
