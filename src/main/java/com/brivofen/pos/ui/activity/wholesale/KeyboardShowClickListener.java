/*
 * On any click, shows the system soft keyboard for the search field given at construction, with
 * the activity's mActivity as context. The clicked view is ignored.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.EditText;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class KeyboardShowClickListener implements View.OnClickListener {
    final SaleArtNumActivity activity;
    final EditText searchText;

    KeyboardShowClickListener(SaleArtNumActivity activity, EditText searchText) {
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public final void onClick(View view) {
        CustomKeyboardController.showSystemSoftInput(activity.mActivity, this.searchText);
    }
}
