/*
 * Opens PrinterManagerActivity for a result from the activity's mActivity, passing a "switchPrint"
 * flag set to true.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.setting.PrinterManagerActivity;

final class PrinterSettingsClickListener implements View.OnClickListener {

    final PurchaseOrdersActivity activity;

    PrinterSettingsClickListener(PurchaseOrdersActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("switchPrint", true);
        // Request code 1 is the value a result handler has to match to recognise the return from
        // this screen.
        UIHelper.jumpActivityWithBundleForResult(this.activity.mActivity, PrinterManagerActivity.class, bundle, 1);
    }
}
