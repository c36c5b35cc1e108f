/*
 * Endless scrolling for the VIP customer list: when scrolling settles on the last row, it advances
 * the page index and requests that page with the current search text.
 */
package com.brivofen.pos.ui.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class VipLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final SelectVipDialogFragment fragment;

    VipLoadMoreScrollListener(SelectVipDialogFragment fragment) {
        this.fragment = fragment;
    }

    // Loads the next page once scrolling stops on the last item.
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        // Any exception, such as from a layout manager that is not linear or a missing adapter, is
        // caught and ignored, so no page is loaded.
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Index of the last row: with 20 rows this is 19, which is then compared with the last
            // visible position.
            int itemCount = recyclerView.getAdapter().getItemCount() - 1;
            int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
            int visibleItemCount = recyclerView.getChildCount();
            // With an empty list both positions are -1, so the child count check keeps a load from
            // starting there.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItemPos == itemCount && visibleItemCount > 0) {
                fragment.pageIndex++;
                fragment.loadCustomers(fragment.searchInput.getText().toString());
            }
        } catch (Exception e) {

        }
    }
}
