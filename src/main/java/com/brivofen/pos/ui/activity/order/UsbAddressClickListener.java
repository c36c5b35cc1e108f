package com.brivofen.pos.ui.activity.order;

import android.view.View;

/**
 * Forwards the click to getUsbAddress; the view is ignored.
 */
final class UsbAddressClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    UsbAddressClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.getUsbAddress();
    }
}
