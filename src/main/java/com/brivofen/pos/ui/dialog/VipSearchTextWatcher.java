/*
 * Reloads the VIP customer list from page zero after each edit of the search field, so every
 * keystroke replaces the list with results for the current text.
 */
package com.brivofen.pos.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class VipSearchTextWatcher implements TextWatcher {

    final SelectVipDialogFragment fragment;

    VipSearchTextWatcher(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.pageIndex = 0;
        // Reads the fragment's searchInput rather than the Editable passed in; an emptied field
        // sends an empty string.
        fragment.loadCustomers(fragment.searchInput.getText().toString());
    }
}
