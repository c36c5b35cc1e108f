/*
 * Handles keys in the search box of SaleArtNumActivity. Any key other than the digits 0–9 hides
 * the system keyboard. Enter on key up moves the trimmed text into the hint, clears the box and
 * starts a merged search.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class ArtNumSearchKeyListener implements View.OnKeyListener {
    final SaleArtNumActivity activity;

    ArtNumSearchKeyListener(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // This check runs for both key down and key up, Enter included; digit keys leave the
        // keyboard as it is.
        if (keyCode < KeyEvent.KEYCODE_0 || keyCode > KeyEvent.KEYCODE_9) {
            UIHelper.hideSystemKeyBoard(this.activity.autoTextView);
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.activity.autoTextView);
                // Surrounding spaces are dropped, so " A12 " searches for "A12".
                String artNum = this.activity.autoTextView.getText().toString().trim();
                if (!StringUtils.isEmpty(artNum)) {
                    // Keeping the term as the hint leaves it visible after the box is cleared for
                    // the next entry.
                    this.activity.autoTextView.setHint(artNum);
                    this.activity.autoTextView.getText().clear();
                    this.activity.mPresenter.mergeSearch(artNum, this.activity.enableAddProduct, false);
                }
            }
        }
        return false;
    }
}
