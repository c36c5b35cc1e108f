/*
 * Runs a local product search from the price-only screen's popup search field when Enter or
 * numeric keypad Enter is released.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class OnlyPricePopupSearchKeyListener implements View.OnKeyListener {
  final SaleOnlyPriceActivity activity;
  final EditText input;

  OnlyPricePopupSearchKeyListener(SaleOnlyPriceActivity activity, EditText input) {
    this.activity = activity;
    this.input = input;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event) {
    // Enter or numpad enter released
    if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
      CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.input);
      // The keyword moves into the hint and the field is cleared, so the next entry starts empty;
      // a blank entry still hides the keyboard but searches nothing.
      String keyword = this.input.getText().toString().trim();
      if (!StringUtils.isEmpty(keyword)) {
        this.input.setHint(keyword);
        this.input.getText().clear();
        this.activity.mPresenter.mergeSearch(keyword, this.activity.posAddProduct, false);
      }
    }

    // Returning false passes the key event on to the field's other handling, key-down events
    // included.
    return false;
  }
}
