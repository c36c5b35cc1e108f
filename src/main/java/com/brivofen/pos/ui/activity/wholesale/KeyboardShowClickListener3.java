package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

/**
 * Shows the system soft keyboard for the given field on click.
 */
final class KeyboardShowClickListener3 implements View.OnClickListener {
    final WholesaleActivity activity;
    final EditText editText;

    KeyboardShowClickListener3(WholesaleActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.editText);
    }
}
