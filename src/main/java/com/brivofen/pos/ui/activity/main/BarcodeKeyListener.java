/*
 * Handles key events on the activity's autoTextView. Any non-digit key hides the system keyboard.
 * When Enter is released on non-empty text, the text is stripped of newlines, spaces and "KLF",
 * parsed as a price, and passed to addCustomPrice.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class BarcodeKeyListener implements View.OnKeyListener {
  final SaleOnlyPriceActivity activity;

  BarcodeKeyListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onKey(View view, int keyCode, KeyEvent event) {
    // Hide the system keyboard for anything other than digit keys
    if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
      UIHelper.hideSystemKeyBoard(this.activity.autoTextView);
    }

    // Enter or numpad enter released
    if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
      CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.activity.autoTextView);
      String input = this.activity.autoTextView.getText().toString();
      if (!StringUtils.isEmpty(input)) {
        input = input.replace("\n", "").replace(" ", "");
        // The hint keeps the last entry visible after the text is cleared on the next line.
        this.activity.autoTextView.setHint(input);
        this.activity.autoTextView.getText().clear();
        double price = 0.0D;

        try {
          // For example, input "12.50" gives 12.5. Text that cannot be parsed leaves price at 0.0,
          // and that value is still added.
          price = Double.parseDouble(input.replace("KLF", ""));
        } catch (Exception e) {
        }

        this.activity.addCustomPrice(price);
        // Returning true consumes Enter. With empty input the method returns false, so the event
        // is not consumed.
        return true;
      }
    }

    return false;
  }
}
