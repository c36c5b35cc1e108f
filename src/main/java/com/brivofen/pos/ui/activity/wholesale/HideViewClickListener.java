package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
    final SaleArtNumActivity activity;

    HideViewClickListener(SaleArtNumActivity saleArtNumActivity) {
        this.activity = saleArtNumActivity;
    }

    @Override
    public final void onClick(View v) {
        // GONE, not INVISIBLE, so the button also stops taking layout space.
        this.activity.navBarButton.setVisibility(View.GONE);
    }
}
