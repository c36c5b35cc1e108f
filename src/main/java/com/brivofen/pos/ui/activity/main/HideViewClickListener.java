/*
 * Click listener that sets the activity's navigation bar button to GONE, which also frees its
 * layout space; nothing here makes it visible again.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
    final SaleScanPriceActivity activity;

    HideViewClickListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navBarButton.setVisibility(View.GONE);
    }
}
