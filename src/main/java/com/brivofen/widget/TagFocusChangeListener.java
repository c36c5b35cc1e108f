/*
 * Shows an AutoTagEditText's clear button only while it has focus and non-empty text, then
 * forwards the focus change to an optional delegate listener.
 */
package com.brivofen.widget;

import android.view.View;

final class TagFocusChangeListener implements View.OnFocusChangeListener {
    final AutoTagEditText editor;
    final View.OnFocusChangeListener delegate;

    TagFocusChangeListener(AutoTagEditText editor, View.OnFocusChangeListener delegate) {
        this.editor = editor;
        this.delegate = delegate;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AutoTagEditText targetView = hasFocus ? editor : editor;
        // Losing focus always hides the button, and gaining focus with empty text hides it too.
        boolean showClear = hasFocus && editor.getInputText().length() > 0;
        targetView.setClearButtonVisible(showClear);
        // The delegate sees the event after the clear button's state is updated.
        if (delegate != null) {
            delegate.onFocusChange(view, hasFocus);
        }
    }
}
