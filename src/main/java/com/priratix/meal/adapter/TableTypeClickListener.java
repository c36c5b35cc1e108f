/*
 * A tap on a table type row stores its position as the adapter's selectedIndex and rebinds every
 * row, moving the selection to it.
 */
package com.priratix.meal.adapter;

import android.view.View;

final class TableTypeClickListener implements View.OnClickListener {
    private final TableTypeAdapter adapter;
    private final int position;

    TableTypeClickListener(TableTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
