/*
 * Applies the table dialog's search when the search field's editor submits; the submitted text is
 * ignored.
 */
package com.priratix.meal.dialog;

import com.brivofen.pos.helper.SubmitEditorListener;

final class TableSearchListener extends SubmitEditorListener {

    final TableDialog dialog;

    TableSearchListener(TableDialog dialog) {
        this.dialog = dialog;
    }

    @Override protected void onSubmit(String dataString) {
        dialog.applySearch();
    }
}
