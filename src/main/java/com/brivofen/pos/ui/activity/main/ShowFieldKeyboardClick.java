/*
 * Click handler that shows the system soft keyboard for the EditText given at construction, with
 * the activity's mActivity as context, whichever view was clicked.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class ShowFieldKeyboardClick implements View.OnClickListener {
    final SaleScanPriceActivity activity;
    final EditText editText;

    ShowFieldKeyboardClick(SaleScanPriceActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void onClick(View v) {
        CustomKeyboardController.showSystemSoftInput(activity.mActivity, editText);
    }
}
