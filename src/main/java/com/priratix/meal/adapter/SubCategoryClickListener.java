/*
 * A tap on a sub-category row stores its position as the adapter's selectedIndex and rebinds the
 * whole list so the selected state moves to that row.
 */
package com.priratix.meal.adapter;

import android.view.View;

final class SubCategoryClickListener implements View.OnClickListener {
    private final SubCategoryAdapter adapter;
    private final int position;

    SubCategoryClickListener(SubCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
