/*
 * Opens the activity's quick-sale dialog with an empty first argument and true when the view is
 * clicked.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

final class QuickSaleClickListener implements View.OnClickListener {
    final ScanSaleActivity activity;

    QuickSaleClickListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.showQuickSaleDialog("", true);
    }
}
