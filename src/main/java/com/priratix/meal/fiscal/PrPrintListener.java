/*
 * Forwards each non-null, non-empty buffer written to this byte sink to the DataCallback, used for
 * PR invoice output.
 */
package com.priratix.meal.fiscal;

import com.brivofen.pos.invoice.ByteSink;

final class PrPrintListener implements ByteSink {

    private final DataCallback callback;

    PrPrintListener(DataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void write(byte[] data, int offset) {
        if (data != null && data.length > 0) {
            callback.onDataReady(data);
        }
    }
}
