/*
 * Long-click handler created by RecycleViewAdapter with the header count; it reports to no
 * listener.
 */
package com.brivofen.core.baselist;

import android.view.View;

final class ItemLongClickHandler implements View.OnLongClickListener {
    final RecycleViewAdapter adapter;
    final BaseViewHolder holder;
    final int position;

    ItemLongClickHandler(RecycleViewAdapter adapter, BaseViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Returning true consumes the long press, so no normal click follows it.
        this.holder.getLayoutPosition();
        return true;
    }
}
