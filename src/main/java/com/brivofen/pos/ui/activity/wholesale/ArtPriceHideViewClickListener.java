package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

final class ArtPriceHideViewClickListener implements View.OnClickListener {
    final SaleArtPriceActivity activity;

    ArtPriceHideViewClickListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onClick(View view) {
        // GONE, not INVISIBLE, so the button also gives up its layout space.
        this.activity.fabNavBar.setVisibility(View.GONE);
    }
}
