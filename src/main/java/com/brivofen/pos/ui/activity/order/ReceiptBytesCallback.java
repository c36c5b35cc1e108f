/*
 * Receives ready fiscal receipt bytes, converts them with ByteConverter and sends them to the
 * activity's printer once. Null or empty data prints nothing.
 */
package com.brivofen.pos.ui.activity.order;

import com.torravo.util.ByteConverter;
import com.priratix.meal.fiscal.DataCallback;

final class ReceiptBytesCallback implements DataCallback {
    final OrderActivity activity;

    ReceiptBytesCallback(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReady(final byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            activity.printDataRepeated(ByteConverter.convert(bytes), 1);
        }
    }
}
