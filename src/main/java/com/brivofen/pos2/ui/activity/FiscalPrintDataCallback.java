/*
 * Receives the bytes produced by the fiscal dispatch started in FiscalTypeSelectCallback and sends
 * them to the printer through the activity; null or empty data is dropped.
 */
package com.brivofen.pos2.ui.activity;

import com.priratix.meal.fiscal.DataCallback;

final class FiscalPrintDataCallback implements DataCallback {
    final FiscalTypeSelectCallback owner;

    FiscalPrintDataCallback(FiscalTypeSelectCallback fiscalTypeSelectCallback) {
        this.owner = fiscalTypeSelectCallback;
    }

    @Override
    public final void onDataReady(byte[] bArr) {
        if (bArr != null && bArr.length > 0) {
            owner.activity.printEscBytes(bArr);
        }
    }
}
