/*
 * Routes keyboard editor actions from the search box to the fragment's handleEditorAction; its
 * boolean result tells the platform whether the action was consumed, and the view and key event
 * are ignored.
 */
package com.brivofen.pos.ui.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

final class Category2EditorActionListener implements TextView.OnEditorActionListener {

    private final CategoryDialogFragment2 fragment;

    Category2EditorActionListener(CategoryDialogFragment2 categoryDialogFragment2) {
        this.fragment = categoryDialogFragment2;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        return this.fragment.handleEditorAction(actionId);
    }
}
