/*
 * Forwards a click to the activity's sale box fragment so it performs settlement; while that
 * fragment is null the click does nothing.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final SaleArtNumActivity activity;

    ActionClickListener(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.saleBoxFragment != null)
            activity.saleBoxFragment.performSettlement();
    }
}
