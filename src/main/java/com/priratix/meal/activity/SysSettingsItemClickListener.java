/*
 * Per-row click listener for SysSettingsAdapter. It captures the row position and its SysMenu when
 * created and passes both to onItemSelected on each click, so a listener built for one row keeps
 * reporting that row.
 */
package com.priratix.meal.activity;

import android.view.View;

import com.priratix.meal.bean.SysMenu;

final class SysSettingsItemClickListener implements View.OnClickListener {
    private final SysSettingsActivity.SysSettingsAdapter adapter;
    private final int position;
    private final SysMenu menu;

    SysSettingsItemClickListener(SysSettingsActivity.SysSettingsAdapter adapter, int position, SysMenu sysMenu) {
        this.adapter = adapter;
        this.position = position;
        this.menu = sysMenu;
    }

    @Override
    public final void onClick(View view) {
        adapter.onItemSelected(position, menu);
    }
}
