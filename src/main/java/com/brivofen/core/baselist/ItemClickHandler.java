/*
 * Click handler that reports the clicked item's data index to the adapter's listener.
 */
package com.brivofen.core.baselist;

import android.view.View;

final class ItemClickHandler implements View.OnClickListener{
    final RecycleViewAdapter adapter;
    final BaseViewHolder holder;
    final int position;

    ItemClickHandler(RecycleViewAdapter adapter, BaseViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // position holds the header count, so layout position 3 with 1 header reports index 2;
        // clickListener is read at click time.
        this.adapter.clickListener.onItemClick(this.holder.getLayoutPosition() - this.position);
    }
}
