/*
 * Receives the receipt bitmap from ReceiptPrinter and prints it through the activity's mActivity,
 * which must be a PrintTicketBaseActivity or the cast fails.
 */
package com.brivofen.pos.ui;

import android.graphics.Bitmap;

import com.brivofen.pos.label.BitmapCallback;

final class TicketPrintCallback implements com.brivofen.pos.label.BitmapCallback {
    private final TicketPrintCallable parent;

    TicketPrintCallback(TicketPrintCallable parent) {
        this.parent = parent;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        ((PrintTicketBaseActivity) parent.activity.mActivity).printImage(bitmap);
    }
}
