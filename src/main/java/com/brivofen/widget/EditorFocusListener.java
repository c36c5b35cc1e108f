/*
 * Commits a NumericEditor's typed value when its field loses focus, and sets the focus background
 * when the field gains focus.
 */
package com.brivofen.widget;

import android.view.View;

import com.brivofen.pos.R;

final class EditorFocusListener implements View.OnFocusChangeListener {
    final NumericEditor editor;

    EditorFocusListener(NumericEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            try {
                // The background resets before parsing, so it clears even when the text is empty
                // or not a number.
                editor.editText.setBackgroundResource(R.color.transparent);
                String inputText = editor.editText.getText().toString();
                // Empty or non-numeric text throws here and is swallowed, so the listener is not
                // told. For example, "2.5" reports 2.5 with increment true.
                double value = Double.parseDouble(inputText);
                ValueChangeListener listener = editor.valueListener;
                if (listener != null) {
                    listener.onValueChanged(true, value);
                }
            } catch (Exception e) {
                // unparsable input is ignored
            }
        } else if (editor.focusBackground > 0) {
            editor.editText.setBackgroundResource(editor.focusBackground);
        }
    }
}
