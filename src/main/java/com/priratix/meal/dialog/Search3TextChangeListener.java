/*
 * Hides the system keyboard when the search field editor submits in SearchDialog3. No search is
 * started from this listener.
 */
package com.priratix.meal.dialog;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.helper.SubmitEditorListener;

final class Search3TextChangeListener extends SubmitEditorListener {
    final SearchDialog3 dialog;

    Search3TextChangeListener(SearchDialog3 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected final void onSubmit(String text) {
        UIHelper.hideSystemKeyBoard(dialog.searchInput);
        dialog.searchInput.getText().toString();
    }
}
