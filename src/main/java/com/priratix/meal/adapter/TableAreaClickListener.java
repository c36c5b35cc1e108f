/*
 * A tap on an area row stores its position as the adapter's selectedIndex and rebinds every row,
 * moving the highlight to it.
 */
package com.priratix.meal.adapter;

import android.view.View;

final class TableAreaClickListener implements View.OnClickListener {
    private final TableAreaAdapter adapter;
    private final int position;

    TableAreaClickListener(TableAreaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
