package com.brivofen.pos2.ui.activity;

import android.view.View;

final class SettlementClickListener implements View.OnClickListener {
    final ScanSaleActivity activity;

    SettlementClickListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // Settles the current sale through the sale box, and does nothing when no box exists.
        if (activity.saleBox != null) {
            activity.saleBox.performSettlement();
        }
    }
}
