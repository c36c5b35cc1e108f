/*
 * Click handler bound to one CategoryDialogFragment2 that forwards each click to its hideKeyboard.
 * The view passed to onClick is ignored.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class Category2HideKeyboardClickListener implements View.OnClickListener {

    /**
     * Must not be null, because onClick calls it without a check.
     */
    private final CategoryDialogFragment2 fragment;

    Category2HideKeyboardClickListener(CategoryDialogFragment2 categoryDialogFragment2){
        this.fragment = categoryDialogFragment2;
    }

    @Override
    public final void onClick(View view) {
        // The click only hides the keyboard and moves nowhere.
        this.fragment.hideKeyboard();
    }
}
