/*
 * Each click asks CustomKeyboardController to show the system soft keyboard for the field given at
 * construction, passing the activity's mActivity.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

/**
 * Shows the system soft keyboard for the given field on click.
 */
final class WholesaleKeyboardShowClickListener implements View.OnClickListener {
    final WholesaleActivity activity;
    /**
     * The field the keyboard is shown for, which may differ from the clicked view.
     */
    final EditText editText;

    WholesaleKeyboardShowClickListener(WholesaleActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.editText);
    }
}
