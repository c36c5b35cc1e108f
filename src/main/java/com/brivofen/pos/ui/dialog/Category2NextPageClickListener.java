/*
 * Click handler bound to one CategoryDialogFragment2 that turns each click into a nextPage call.
 * The clicked view itself is not used.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class Category2NextPageClickListener implements View.OnClickListener {
    private final CategoryDialogFragment2 fragment;

    Category2NextPageClickListener(CategoryDialogFragment2 categoryDialogFragment2) {
        this.fragment = categoryDialogFragment2;
    }

    @Override
    public final void onClick(View view) {
        // The click only calls nextPage on the fragment.
        this.fragment.nextPage();
    }
}
