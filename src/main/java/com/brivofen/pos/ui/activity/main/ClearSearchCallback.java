/*
 * Dismiss callback that resets the scan-price search. It empties the activity's autoTextView and
 * the EditText given at construction, clears the filter popup, and then hides the keyboard.
 */
package com.brivofen.pos.ui.activity.main;

import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.DismissCallback;

final class ClearSearchCallback implements DismissCallback {
    final SaleScanPriceActivity activity;
    final EditText editText;

    ClearSearchCallback(SaleScanPriceActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onDismiss() {
        // Both text fields are cleared before clearFilterPopup runs. After that, the keyboard for
        // autoTextView is hidden.
        activity.autoTextView.getText().clear();
        editText.getText().clear();
        SaleScanPriceActivity.clearFilterPopup(activity);
        // The activity's mActivity is the context used to hide input, and editText is not passed
        // here.
        CustomKeyboardController.hideSystemSoftInput(activity.mActivity, activity.autoTextView);
    }
}
