/*
 * Clears search state when whatever it is registered on is dismissed. Both the activity's
 * autoTextView and the search field passed in are emptied, then the activity's static
 * resetFilterPopup runs. Last, the system soft keyboard is hidden against autoTextView, not
 * against the search field.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.DismissCallback;

final class ClearSearchListener implements DismissCallback {
    final SaleArtNumActivity activity;
    final EditText searchText;

    ClearSearchListener(SaleArtNumActivity activity, EditText searchText) {
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public final void onDismiss() {
        activity.autoTextView.getText().clear();
        this.searchText.getText().clear();
        SaleArtNumActivity.resetFilterPopup(activity);
        CustomKeyboardController.hideSystemSoftInput(activity.mActivity, activity.autoTextView);
    }
}
