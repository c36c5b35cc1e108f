/*
 * Connects a text watcher to an EditText for exactly as long as the field has focus. On gaining
 * focus it first reports the field through the adapter's listener, then attaches the watcher; on
 * losing focus it detaches it.
 */
package com.priratix.meal.adapter;

import android.view.View;
import android.widget.EditText;

import com.brivofen.widget.TextChangeWatcher;

final class EditTextFocusListener implements View.OnFocusChangeListener {
    private final GoodsDetailAdapter adapter;
    private final EditText editText;
    private final TextChangeWatcher watcher;

    EditTextFocusListener(GoodsDetailAdapter adapter, EditText editText, TextChangeWatcher watcher) {
        this.adapter = adapter;
        this.editText = editText;
        this.watcher = watcher;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Adding on gain and removing on loss keeps one attachment per focus period, so the
        // watcher only sees edits made while focused. adapter.listener must be set before any
        // field gains focus, because it is called without a null check.
        if (hasFocus) {
            adapter.listener.onEditSelected(editText);
            editText.addTextChangedListener(watcher);
        } else {
            editText.removeTextChangedListener(watcher);
        }
    }
}
