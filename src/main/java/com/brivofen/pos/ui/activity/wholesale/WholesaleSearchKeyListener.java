/*
 * On Enter it hides the keyboard and strips all line breaks and spaces from the text. It then
 * shows the result as the hint, clears the field and requests a merged search with the activity's
 * onlineSearch flag.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

/**
 * Searches the given field on key up of Enter or numeric keypad Enter.
 */
final class WholesaleSearchKeyListener implements View.OnKeyListener {
    final WholesaleActivity activity;
    final EditText editText;

    WholesaleSearchKeyListener(WholesaleActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && (KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_NUMPAD_ENTER == keyCode)) {
            CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.editText);
            String search = this.editText.getText().toString();
            if (!StringUtils.isEmpty(search)) {
                // Spaces are removed everywhere, not only at the ends, so "AB 12\n" searches for
                // "AB12"; tabs are left in.
                search = search.replace("\n", "").replace(" ", "");
                this.editText.setHint(search);
                this.editText.getText().clear();
                this.activity.mPresenter.mergeSearch(search, this.activity.onlineSearch, false);
            }
        }
        // Returning false keeps the key available to the view's own handling.
        return false;
    }
}
