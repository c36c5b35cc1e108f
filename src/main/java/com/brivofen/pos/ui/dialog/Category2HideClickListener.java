/*
 * Hides the category picker container of the second category dialog on click; GONE also frees the
 * space it took in the layout.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class Category2HideClickListener implements View.OnClickListener {
    final CategoryDialogFragment2 fragment;

    Category2HideClickListener(CategoryDialogFragment2 categoryDialogFragment2) {
        this.fragment = categoryDialogFragment2;
    }

    public final void onClick(View v) {
        this.fragment.container.setVisibility(View.GONE);
    }
}
