package com.priratix.meal.activity;

import android.support.design.widget.cf;
import android.support.design.widget.ck;

/**
 * Ignores which tab was picked. Every selection makes the same call on tabState.
 */
final class TableDefaultTabListener implements cf {
    final TableActivity activity;

    TableDefaultTabListener(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(ck ck) {
    }

    @Override
    public final void onTabSelected(ck ck) {
        activity.tabState.a(0).e();
    }

    @Override
    public final void onTabUnselected(ck ck) {
    }
}
