/*
 * Shows the search box's clear button only while the box holds text, after the base watcher has
 * handled the change.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.view.View;

import com.brivofen.widget.TextChangeWatcher;

final class Category2SearchWatcher extends TextChangeWatcher {
    final CategoryDialogFragment2 fragment;

    Category2SearchWatcher(CategoryDialogFragment2 categoryDialogFragment2) {
        this.fragment = categoryDialogFragment2;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The base class call runs first so its own change handling is kept.
        super.afterTextChanged(s);
        this.fragment.clearButton.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
    }
}
