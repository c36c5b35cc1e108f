package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

import com.brivofen.pos2.ui.fragment.ScanSaleFragment;

final class DismissRefreshListener2 implements DialogInterface.OnDismissListener {

    final ScanSaleActivity activity;

    DismissRefreshListener2(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Same rule as DismissRefreshListener: init runs only while a sale fragment exists.
        if (activity.saleFragment != null) {
            ScanSaleFragment.init();
        }
    }
}
