package com.brivofen.pos.ui.activity.main;

import android.view.View;

/**
 * Click listener for secondary USB device permission request
 */
final class SpecCheckClickListener implements View.OnClickListener {

    private final HotelSaleActivity activity;

    /**
     * 构造函数
     * @param activity HotelSaleActivity
     */
    SpecCheckClickListener(HotelSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A click only starts the secondary USB permission request; no spec check happens here.
        activity.requestSecondaryUsbPermission();
    }
}
