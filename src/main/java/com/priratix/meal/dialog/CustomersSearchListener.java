/*
 * Runs a customer search when the search field's editor submits, hiding the soft keyboard first.
 */
package com.priratix.meal.dialog;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.helper.SubmitEditorListener;

final class CustomersSearchListener extends SubmitEditorListener {

    final CustomersDialog dialog;

    CustomersSearchListener(CustomersDialog dialog) {
        this.dialog = dialog;
    }

    @Override protected void onSubmit(String text) {
        UIHelper.hideSystemKeyBoard(dialog.searchInput);
        // The query is read again from the field rather than taken from the submitted text
        // argument.
        dialog.searchCustomers(dialog.searchInput.getText().toString());
    }
}
