/*
 * Attaches an amount field's text watcher only while the field has focus, and reports each focused
 * field to the adapter's listener.
 */
package com.priratix.meal.adapter;

import android.view.View;
import android.widget.EditText;

import com.brivofen.widget.TextChangeWatcher;

final class PayInputFocusListener implements View.OnFocusChangeListener {
    private final PayInputAdapter adapter;
    private final EditText editText;
    private final TextChangeWatcher watcher;

    PayInputFocusListener(PayInputAdapter adapter, EditText editText, TextChangeWatcher watcher) {
        this.adapter = adapter;
        this.editText = editText;
        this.watcher = watcher;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // There is no null check here, so the adapter's listener must be set before any field
            // can gain focus.
            adapter.listener.onEditFocused(editText);
            editText.addTextChangedListener(watcher);
            return;
        }
        // Removing the watcher on blur means text changes made while the field lacks focus are not
        // parsed or reported.
        editText.removeTextChangedListener(watcher);
    }
}
