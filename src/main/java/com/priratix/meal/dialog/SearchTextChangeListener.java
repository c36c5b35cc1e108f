/*
 * Runs a SearchDialog search when the editor submits. The system keyboard is hidden first, then
 * searchInput's current text goes to onSearch.
 */
package com.priratix.meal.dialog;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.helper.SubmitEditorListener;

final class SearchTextChangeListener extends SubmitEditorListener {
    final SearchDialog dialog;

    SearchTextChangeListener(SearchDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected final void onSubmit(String text) {
        UIHelper.hideSystemKeyBoard(dialog.searchInput);
        // The text argument is not used. The query is read again from searchInput.
        dialog.onSearch(dialog.searchInput.getText().toString());
    }
}
