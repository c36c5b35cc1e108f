/*
 * Enter-key handler for the category search box. It hides the soft keyboard and, if the box holds
 * text, stores that text as the view's tag and passes it to the fragment's applySearch.
 */
package com.brivofen.pos.ui.dialog;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class CategorySearchKeyListener implements View.OnKeyListener {
    final CategoryDialogFragment2 fragment;

    CategorySearchKeyListener(CategoryDialogFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Runs once per Enter press, on key down, not again on release.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            CustomKeyboardController.hideSystemSoftInput(fragment.getActivity(), fragment.searchEdit);
            String filter = fragment.searchEdit.getText().toString();
            // Empty input only hides the keyboard and leaves the current search as it is.
            if (!StringUtils.isEmpty(filter)) {
                fragment.searchEdit.setTag(filter);
                fragment.applySearch(false, filter);
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still gets its normal Enter
        // handling.
        return false;
    }
}
