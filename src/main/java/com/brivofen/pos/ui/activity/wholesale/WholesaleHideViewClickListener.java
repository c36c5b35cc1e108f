/*
 * Click handler that hides the floating navigation bar on the wholesale screen.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

final class WholesaleHideViewClickListener implements View.OnClickListener {
    WholesaleHideViewClickListener(WholesaleActivity a) {
        activity = a;
    }
    @Override
    public final void onClick(View v) {
        // GONE also removes the bar from layout, not just from view.
        activity.fabNavBar.setVisibility(View.GONE);
    }
    final WholesaleActivity activity;
}
