/*
 * Tab listener that reacts to any selection by selecting the first tab of TableActivity's tabState
 * layout. Reselection and unselection do nothing.
 */
package com.priratix.meal.activity;

import android.support.design.widget.TabLayout;

final class TableDefaultTabListener implements TabLayout.OnTabSelectedListener {
    final TableActivity activity;

    TableDefaultTabListener(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab ck) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab ck) {
        activity.tabState.getTabAt(0).select();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab ck) {
    }
}
