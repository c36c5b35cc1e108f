/*
 * Click handler bound to one CategoryDialogFragment2 that turns each click into a previousPage
 * call. The clicked view plays no part in it.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class Category2PreviousPageClickListener implements View.OnClickListener {
    private final CategoryDialogFragment2 fragment;

    Category2PreviousPageClickListener(CategoryDialogFragment2 categoryDialogFragment2) {
        this.fragment = categoryDialogFragment2;
    }

    @Override
    public final void onClick(View view) {
        // The click only calls previousPage on the fragment.
        this.fragment.previousPage();
    }
}
