/*
 * On dismissal, shows the system soft input for autoTextView when it exists, then puts focus back
 * on the scan input and lets the activity run afterKeyboardClosed, in that order.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.DismissCallback;

final class ScanSaleCloseCallback implements DismissCallback {
    final ScanSaleActivity activity;

    ScanSaleCloseCallback(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public void onDismiss() {
        if (activity.autoTextView != null) {
            CustomKeyboardController.showSystemSoftInput(activity.mActivity, activity.autoTextView);
        }
        activity.focusScanInput();
        activity.afterKeyboardClosed();
    }
}
