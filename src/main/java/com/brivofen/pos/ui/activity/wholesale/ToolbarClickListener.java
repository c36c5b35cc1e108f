/*
 * Runs settlement on the sale box fragment when the toolbar view is clicked; a click does nothing
 * while that fragment is null.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {
    final WholesaleActivity activity;

    ToolbarClickListener(WholesaleActivity wholeSaleActivity) {
        this.activity = wholeSaleActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.saleBoxFragment != null) {
            activity.saleBoxFragment.performSettlement();
        }
    }
}
