/*
 * A click opens the system soft keyboard for the EditText fixed at construction, not for the
 * clicked view, so one view can bring up the keyboard of another field.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class ArtPriceKeyboardShowClickListener implements View.OnClickListener {
    final SaleArtPriceActivity activity;
    final EditText editText;

    ArtPriceKeyboardShowClickListener(SaleArtPriceActivity saleArtPriceActivity, EditText editText) {
        this.activity = saleArtPriceActivity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.editText);
    }
}
