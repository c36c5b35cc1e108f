/*
 * Sends plus-button clicks to NumericEditor.increment, which steps the value up by one when plus
 * is enabled.
 */
package com.brivofen.widget;

import android.view.View;

final class PlusClickListener implements View.OnClickListener {
    private final NumericEditor editor;

    PlusClickListener(NumericEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.increment();
    }
}
