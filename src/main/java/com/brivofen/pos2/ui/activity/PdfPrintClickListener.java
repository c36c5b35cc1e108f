/*
 * Handles a print-test click for PurchaseOrdersActivity: when both a USB printer and a USB device
 * are set, it loads the "pdf.png" asset as a bitmap and prints it through printBitmap; otherwise
 * it performs a click on the activity's ivSelect instead.
 */
package com.brivofen.pos2.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

final class PdfPrintClickListener implements View.OnClickListener {

    final PurchaseOrdersActivity activity;

    PdfPrintClickListener(PurchaseOrdersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.usbPrinter != null && this.activity.usbDevice != null) {
            Bitmap tests = this.activity.loadAssetBitmap("pdf.png");
            PurchaseOrdersActivity.printBitmap(this.activity, tests);
        } else {
            this.activity.ivSelect.performClick();
        }
    }
}
