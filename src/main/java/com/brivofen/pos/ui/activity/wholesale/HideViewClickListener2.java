package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

final class HideViewClickListener2 implements View.OnClickListener {
    final SaleArtPriceActivity activity;

    HideViewClickListener2(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onClick(View view) {
        // GONE, not INVISIBLE, so the button also gives up its layout space.
        this.activity.fabNavBar.setVisibility(View.GONE);
    }
}
