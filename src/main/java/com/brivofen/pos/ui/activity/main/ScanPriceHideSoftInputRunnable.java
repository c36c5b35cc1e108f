/*
 * Hides the soft keyboard of the scan-price sale screen's activity when run, so the hide can be
 * posted or delayed as a Runnable.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.SoftInputUtils;

final class ScanPriceHideSoftInputRunnable implements Runnable {
    final SaleScanPriceActivity activity;

    ScanPriceHideSoftInputRunnable(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SoftInputUtils.hideSoftInput(activity.mActivity);
    }
}
