/*
 * Handles hardware keys in the scan-price search field. It keeps the system keyboard down and, on
 * Enter, sends the typed text to the presenter as a search.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class ScanPriceSearchKeyListener implements View.OnKeyListener {
    final SaleScanPriceActivity activity;
    ScanPriceSearchKeyListener(SaleScanPriceActivity activity) {
        this.activity = activity;
    }
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Every key outside 0 to 9 hides the system keyboard for the field, on both press and
        // release.
        if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
            UIHelper.hideSystemKeyBoard(activity.autoTextView);
        }
        // Only key releases are handled further; presses return false and pass on.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // Numeric keypad Enter is treated like Enter. Blank input falls through and returns false, so
        // other handlers still get the event.
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            CustomKeyboardController.hideSystemSoftInput(activity.mActivity, activity.autoTextView);
            String text = activity.autoTextView.getText().toString().trim();
            if (!StringUtils.isEmpty(text)) {
                // The submitted text moves into the hint and the field is cleared, so the next
                // scan starts empty while the last term stays visible.
                activity.autoTextView.setHint(text);
                activity.autoTextView.getText().clear();
                if (!StringUtils.isEmpty(text)) {
                    activity.mPresenter.mergeSearch(text, activity.posAddProductEnabled, false);
                }
                return true;
            }
        }
        return false;
    }
}
