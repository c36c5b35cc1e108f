/*
 * Forwards a tap on a sale row's ll_sale area to ScanSaleFragment.onRowClick, using the adapter
 * position captured when the row was bound.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

final class ScanSaleRowClickListener implements View.OnClickListener {
    private final ScanSaleFragment fragment;
    private final int position;

    ScanSaleRowClickListener(ScanSaleFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onRowClick(this.position);
    }
}
