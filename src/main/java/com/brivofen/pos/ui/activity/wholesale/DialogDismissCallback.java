/*
 * Runs when a dialog closes. It puts focus back in the auto text field and selects its text so the
 * next entry replaces it. It then shows the soft input and refreshes the activity.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.DismissCallback;

final class DialogDismissCallback implements DismissCallback {
    final WholesaleActivity activity;

    DialogDismissCallback(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.autoTextView.requestFocus();
        this.activity.autoTextView.setSelection(0, this.activity.autoTextView.length());
        CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.activity.autoTextView);
        this.activity.refreshAll();
    }
}
