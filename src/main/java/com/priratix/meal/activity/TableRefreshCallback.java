/*
 * Runs TableActivity.searchGoods whenever the editor submits. The submitted text itself is not
 * passed on.
 */
package com.priratix.meal.activity;

import com.brivofen.pos.helper.SubmitEditorListener;

final class TableRefreshCallback extends SubmitEditorListener {
    final TableActivity activity;

    TableRefreshCallback(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onSubmit(String text) {
        activity.searchGoods();
    }
}
