/*
 * Runs a search when the user submits the query field, filtering the order list by the soId field
 * and reloading it.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.helper.SubmitEditorListener;

final class SaleOrderSearchCallback extends SubmitEditorListener {
    final SaleOrdersDialogFragment2 dialog;

    SaleOrderSearchCallback(SaleOrdersDialogFragment2 dialog) {
        this.dialog = dialog;
    }

    @Override
    protected final void onSubmit(String query) {
        // The filter is set before the refresh so the reload uses the new query.
        dialog.listFragment.setSearch("soId", query);
        dialog.listFragment.onRefresh();
    }
}
