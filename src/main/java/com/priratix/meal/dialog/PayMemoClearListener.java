/*
 * Click handler that calls clearMemo on the PayDialog it was built with.
 */
package com.priratix.meal.dialog;

import android.view.View;

/**
 * Clears the pay memo.
 */
final class PayMemoClearListener implements View.OnClickListener {

    private final PayDialog dialog;

    PayMemoClearListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dialog.clearMemo();
    }
}
