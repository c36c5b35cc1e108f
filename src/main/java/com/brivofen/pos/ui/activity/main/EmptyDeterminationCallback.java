/*
 * Handles the result of an authorization step. Any message appears as a toast, and a successful
 * result opens a reversed alert with the determine_empty text, whose choice is handled by
 * ClearChoiceClickListener holding this callback.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.LoginResultListener;

final class EmptyDeterminationCallback implements LoginResultListener {
    final HotelSaleActivity activity;

    EmptyDeterminationCallback(HotelSaleActivity hotelSaleActivity) {
        this.activity = hotelSaleActivity;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(this.activity.mActivity, message);
    }

    @Override
    public final void onResult(boolean result) {
        // A failed authorization opens no alert.
        if (result) {
            AlertDialog2 clearDialog = AlertDialog2.createReversed(this.activity.mActivity, this.activity.getString(R.string.determine_empty), new ClearChoiceClickListener(this));
            clearDialog.styleButton(0);
            clearDialog.show();
        }
    }
}
