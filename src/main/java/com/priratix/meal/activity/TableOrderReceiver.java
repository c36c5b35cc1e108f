/*
 * On an action.desk.order.refresh broadcast, matched ignoring case, TableOrderActivity first calls
 * stat(false) on its sale fragment and then load(true) on the detail fragment. Other actions are
 * ignored.
 */
package com.priratix.meal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TableOrderReceiver extends BroadcastReceiver {
    final TableOrderActivity activity;

    TableOrderReceiver(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("action.desk.order.refresh")) {
            activity.saleFragment.stat(false);
            activity.detailFragment.load(true);
        }
    }
}
