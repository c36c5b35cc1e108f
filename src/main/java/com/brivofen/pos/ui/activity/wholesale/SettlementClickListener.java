/*
 * Passes a view click to the sale box fragment's performSettlement, and does nothing while that
 * fragment is null.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

final class SettlementClickListener implements View.OnClickListener {
    final SaleArtPriceActivity activity;

    SettlementClickListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.saleBoxFragment != null) {
            this.activity.saleBoxFragment.performSettlement();
        }
    }
}
