/*
 * Runs a SearchDialog2 search when the editor submits. The system keyboard is hidden first, then
 * searchInput's current text is passed to submitSearch.
 */
package com.priratix.meal.dialog;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.helper.SubmitEditorListener;

final class Search2TextChangeListener extends SubmitEditorListener {
    final SearchDialog2 dialog;

    Search2TextChangeListener(SearchDialog2 dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected final void onSubmit(String text) {
        UIHelper.hideSystemKeyBoard(dialog.searchInput);
        // The text argument is not used. The query is read again from searchInput.
        dialog.submitSearch(dialog.searchInput.getText().toString());
    }
}
