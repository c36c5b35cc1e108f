/*
 * SimpleCallback that closes TableOrderActivity by calling terminate(null) when onComplete is
 * invoked.
 */
package com.priratix.meal.activity;

import com.priratix.meal.callback.SimpleCallback;

final class TableOrderTerminateListener implements SimpleCallback {
    private final TableOrderActivity activity;

    TableOrderTerminateListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.terminate(null);
    }
}
