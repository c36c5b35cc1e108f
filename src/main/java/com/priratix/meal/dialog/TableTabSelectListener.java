/*
 * Whenever a tab is selected in the tab layout this listener is attached to, resets the table
 * dialog's tabLayout2 to its first tab.
 */
package com.priratix.meal.dialog;

import android.support.design.widget.TabLayout;

final class TableTabSelectListener implements TabLayout.OnTabSelectedListener {

    final TableDialog dialog;

    TableTabSelectListener(TableDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onTabSelected(TabLayout.Tab tab) {
        dialog.tabLayout2.getTabAt(0).select();
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override public void onTabReselected(TabLayout.Tab tab) {

    }
}
