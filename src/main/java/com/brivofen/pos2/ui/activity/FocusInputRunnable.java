/*
 * Moves focus to the activity's autoTextView and then shows the system keyboard on it; it is meant
 * to be posted as a Runnable.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.UIHelper;

final class FocusInputRunnable implements Runnable {

    private final ScanSaleActivity activity;

    FocusInputRunnable(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.autoTextView.requestFocus();
        UIHelper.showSystemKeyBoard(activity.autoTextView);
    }
}
