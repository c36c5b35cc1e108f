/*
 * Sends minus-button clicks to NumericEditor.decrement, which steps the value down by one when
 * minus is enabled.
 */
package com.brivofen.widget;

import android.view.View;

final class MinusClickListener implements View.OnClickListener {
    private final NumericEditor editor;

    MinusClickListener(NumericEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.decrement();
    }
}
