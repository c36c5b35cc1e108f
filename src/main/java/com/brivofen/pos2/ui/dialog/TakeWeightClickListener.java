/*
 * Click handler that requests a weight reading through the static SaleDialog2.sendWeightRequest.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

final class TakeWeightClickListener implements View.OnClickListener {
    private final SaleDialog2 dialog;

    TakeWeightClickListener(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        SaleDialog2.sendWeightRequest();
    }
}
