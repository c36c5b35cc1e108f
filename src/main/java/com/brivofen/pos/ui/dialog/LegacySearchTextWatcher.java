/*
 * Text watcher for the older VIP fragment's search field that reloads customers after every edit,
 * reading the text from the field it was built with.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class LegacySearchTextWatcher implements TextWatcher {

    final EditText editText;
    final SelectVipDialogFragment0 fragment;

    LegacySearchTextWatcher(SelectVipDialogFragment0 fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs on every change, including deletions down to an empty field, which passes an empty
        // string rather than null.
        fragment.loadCustomers(editText.getText().toString());
    }
}
