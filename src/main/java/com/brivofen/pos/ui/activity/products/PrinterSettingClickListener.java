/*
 * Opens PrinterManagerActivity for a result with request code 1 and passes switchPrint set to true
 * in the bundle, so the result comes back to the product list activity under that code.
 */
package com.brivofen.pos.ui.activity.products;

import android.os.Bundle;
import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.ui.activity.setting.PrinterManagerActivity;

final class PrinterSettingClickListener implements View.OnClickListener{
    final ProductListActivity activity;

    PrinterSettingClickListener(ProductListActivity activitya){
        activity=activitya;
    }
    @Override
    public final void onClick(View view)
    {
        Bundle bundle = new Bundle();
        bundle.putBoolean("switchPrint", true);
        UIHelper.jumpActivityWithBundleForResult(activity.mActivity, PrinterManagerActivity.class, bundle, 1);
    }
}
