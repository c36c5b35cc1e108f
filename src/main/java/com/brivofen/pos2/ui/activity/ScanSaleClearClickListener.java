package com.brivofen.pos2.ui.activity;

import android.view.View;

final class ScanSaleClearClickListener implements View.OnClickListener {
    final ScanSaleActivity activity;

    ScanSaleClearClickListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.showQuickSaleDialog("", true);
    }
}
