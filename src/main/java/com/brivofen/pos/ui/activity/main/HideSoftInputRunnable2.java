package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.SoftInputUtils;

final class HideSoftInputRunnable2 implements Runnable {
    final SaleScanPriceActivity activity;

    HideSoftInputRunnable2(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Wrapped as a Runnable so the hide can be posted to run later.
        SoftInputUtils.hideSoftInput(activity.mActivity);
    }
}
