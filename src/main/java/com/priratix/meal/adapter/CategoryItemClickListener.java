/*
 * Makes a tapped category row the selected one: it writes this row's position into the adapter's
 * selectedPosition, then calls notifyDataSetChanged so the whole list rebinds with the new
 * selection.
 */
package com.priratix.meal.adapter;

import android.view.View;

final class CategoryItemClickListener implements View.OnClickListener {
    private final CategoryAdapter adapter;
    private final int position;

    CategoryItemClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
