/*
 * Clears the text of an AutoTagEditText and hides its clear button in one click, so the button
 * disappears once there is nothing left to clear.
 */
package com.brivofen.widget;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    final AutoTagEditText editor;

    ClearTextClickListener(AutoTagEditText editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.editText.setText("");
        editor.clearButton.setVisibility(View.GONE);
    }
}
