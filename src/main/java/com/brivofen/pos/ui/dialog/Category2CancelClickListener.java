/*
 * Cancel button handler for the second category dialog; a click only calls the fragment's
 * clearSearch, which decides what gets reset.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

    final class Category2CancelClickListener implements View.OnClickListener {
    private final CategoryDialogFragment2 fragment;

    Category2CancelClickListener(CategoryDialogFragment2 categoryDialogFragment2) {
        this.fragment = categoryDialogFragment2;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.clearSearch();
    }
}
