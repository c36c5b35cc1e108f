package com.brivofen.pos.ui.activity.order;

import android.view.View;

/**
 * Forwards the click to requestSecondaryUsbPermission; the view is ignored.
 */
final class UsbPermissionClickListener implements View.OnClickListener {
    private final OrderListActivity activity;

    UsbPermissionClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.requestSecondaryUsbPermission();
    }
}
