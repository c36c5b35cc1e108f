/*
 * Dialog callback that prints the HU tax receipt when the EnableHuTax preference is on. Otherwise
 * it shows a toast asking the user to choose a fiscal device type, and an unset preference counts
 * as off.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.ui.dialog.SimpleCallback;

final class TaxTypeCallback implements SimpleCallback {
    private final BalanceRequestCallback parent;

    TaxTypeCallback(BalanceRequestCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onCallback() {
        BalanceRequestCallback callback = this.parent;

        if (callback.owner.activity.appPrefs.getBoolean("EnableHuTax", false)) {
            callback.owner.activity.printHuTax();
        } else {
            callback.owner.activity.showToast("选择税控机类型");
        }
    }
}
