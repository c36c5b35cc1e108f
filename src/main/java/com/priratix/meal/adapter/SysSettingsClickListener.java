/*
 * Each row's listener holds the position it was built with and passes it to setSelectedIndex on a
 * tap.
 */
package com.priratix.meal.adapter;

import android.view.View;

/**
 * Marks the tapped row of a SysSettingsAdapter as the selected one.
 */
final class SysSettingsClickListener implements View.OnClickListener {
    private final SysSettingsAdapter adapter;
    /**
     * Captured when the listener is built; a tap selects this index even if the rows have moved
     * since.
     */
    private final int position;
    private final String name;

    SysSettingsClickListener(SysSettingsAdapter adapter, int position, String name) {
        this.adapter = adapter;
        this.position = position;
        this.name = name;
    }

    @Override
    public final void onClick(View view) {
        adapter.setSelectedIndex(position);
    }
}
