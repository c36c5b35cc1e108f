/*
 * Click handler bound to one row position that forwards each tap to the fragment's onPayClick; the
 * position is fixed when the listener is created.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class OrderPageClickListener implements View.OnClickListener {
    private final SaleOrderListFragment fragment;
    private final int position;

    OrderPageClickListener(SaleOrderListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        fragment.onPayClick(position);
    }
}
