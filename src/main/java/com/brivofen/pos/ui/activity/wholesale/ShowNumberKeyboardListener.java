/*
 * Click listener that opens the system keyboard for the price activity's number input field.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

import com.brivofen.core.util.UIHelper;

final class ShowNumberKeyboardListener implements View.OnClickListener {
    final SaleArtPriceActivity activity;
    ShowNumberKeyboardListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onClick(View v) {
        UIHelper.showSystemKeyBoard(this.activity.etInputNumber);
    }
}
