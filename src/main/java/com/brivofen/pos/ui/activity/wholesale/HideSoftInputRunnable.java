/*
 * Task that hides the soft keyboard for the price activity's mActivity, so the hide can be queued
 * and run later.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.SoftInputUtils;

final class HideSoftInputRunnable implements Runnable {
    final SaleArtPriceActivity activity;

    HideSoftInputRunnable(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void run() {
        SoftInputUtils.hideSoftInput(this.activity.mActivity);
    }
}
