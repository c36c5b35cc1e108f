/*
 * Handles the release of numeric keypad Enter in the auto text field. It hides the soft input and
 * strips every space from the text. It then selects the whole text and passes any non-empty result
 * to the presenter's mergeSearch with the activity's online flag and false. The listener always
 * returns false, so other key handling still runs.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

/**
 * Searches the auto text field when numeric keypad Enter is released; the plain Enter key is
 * not handled here.
 */
final class AutoTextKeyListener implements View.OnKeyListener {
    final WholesaleActivity activity;

    AutoTextKeyListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.activity.autoTextView);
            // Trimming and then removing inner spaces turns " 12 34 " into "1234", so a value
            // typed with spaces searches as one code.
            String search = this.activity.autoTextView.getText().toString().trim().replace(" ", "");
            this.activity.autoTextView.setText(search);
            // Selecting the whole text lets the next typed or scanned value replace it instead of
            // appending to it.
            this.activity.autoTextView.setSelection(0, this.activity.autoTextView.length());
            this.activity.autoTextView.requestFocus();
            if (!StringUtils.isEmpty(search)) {
                this.activity.mPresenter.mergeSearch(search, this.activity.onlineSearch, false);
            }
        }
        return false;
    }
}
