/*
 * Key listener on the price activity's number field. Enter or numpad Enter on key-up parses the
 * field as a price and applies it to the current item. After 300 ms it then hands focus back to
 * the product search field.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class NumberInputKeyListener implements View.OnKeyListener {
    final SaleArtPriceActivity activity;
    /**
     * Bound to the main looper, so the delayed refocus runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    NumberInputKeyListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any non-digit key, including Enter and the decimal point, hides the system keyboard.
        if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
            UIHelper.hideSystemKeyBoard(this.activity.etInputNumber);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.activity.etInputNumber);
                    // With no current item the typed value is ignored, but the refocus below still
                    // runs.
                    if (this.activity.currentItem != null) {
                        try {
                            SaleArtPriceActivity.applyPrice(this.activity, Double.parseDouble(this.activity.etInputNumber.getText().toString()));
                        } catch (NumberFormatException e) {
                            // Empty or non-numeric input: nothing to apply.
                        }
                    }
                    this.handler.postDelayed(new RefocusAutoTextRunnable(this), 300);
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the field still receives the typed
        // characters.
        return false;
    }
}
