/*
 * Click handler that shows the system soft keyboard for the stored text field, whichever view was
 * actually clicked.
 */
package com.brivofen.pos.ui.activity.products;

import android.view.View;
import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class ShowKeyboardClickListener implements View.OnClickListener {
  final com.brivofen.pos.ui.activity.products.ProductDetailActivity activity;

  final EditText text;

  ShowKeyboardClickListener(com.brivofen.pos.ui.activity.products.ProductDetailActivity activity,
      EditText text) {
    this.activity = activity;
    this.text = text;
  }

  @Override
  public final void onClick(View view) {
    // The activity only supplies its mActivity context here.
    CustomKeyboardController.showSystemSoftInput(activity.mActivity, text);
  }
}
