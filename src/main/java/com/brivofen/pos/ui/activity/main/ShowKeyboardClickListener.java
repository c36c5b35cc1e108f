/*
 * Click handler that shows the system soft input for the EditText given at construction, so a
 * click on one view can open the keyboard for another field.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;
import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class ShowKeyboardClickListener implements View.OnClickListener {
   final SaleActivity activity;
   final EditText editText;

   ShowKeyboardClickListener(SaleActivity activity, EditText editText) {
      this.activity = activity;
      this.editText = editText;
   }

   @Override
   public final void onClick(View v) {
      CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.editText);
   }
}
