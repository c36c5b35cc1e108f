/*
 * Runs a search when Enter is released in the search field. The soft keyboard is hidden, the
 * trimmed text moves into the field's hint and the field is cleared. The text then goes to the
 * presenter's mergeSearch with the activity's enableAddProduct flag and false.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class SearchKeyListener implements View.OnKeyListener {
    final SaleArtNumActivity activity;
    final EditText searchText;

    SearchKeyListener(SaleArtNumActivity activity, EditText searchText) {
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only the key-up of either Enter key counts, so each press searches once.
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
            CustomKeyboardController.hideSystemSoftInput(activity.mActivity, this.searchText);
            String qStr = this.searchText.getText().toString().trim();
            // Blank or whitespace-only input still hides the keyboard, but leaves the field and
            // its hint untouched.
            if (!StringUtils.isEmpty(qStr)) {
                this.searchText.setHint(qStr);
                this.searchText.getText().clear();
                activity.mPresenter.mergeSearch(qStr, activity.enableAddProduct, false);
            }
        }
        // Returning false leaves the key event unconsumed, so the view's default handling still
        // sees it.
        return false;
    }
}
