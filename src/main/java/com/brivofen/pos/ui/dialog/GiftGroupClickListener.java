/*
 * Remembers the tapped gift group on the fragment and loads that group's products by its sid.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

final class GiftGroupClickListener implements AdapterView.OnItemClickListener {

    final SelectGiftStoreFragment fragment;

    GiftGroupClickListener(SelectGiftStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The group is stored first, so the fragment already holds it when loadProducts runs.
        fragment.selectedGroup = fragment.adapter.getItem(position);
        fragment.loadProducts(fragment.selectedGroup.sid);
    }
}
