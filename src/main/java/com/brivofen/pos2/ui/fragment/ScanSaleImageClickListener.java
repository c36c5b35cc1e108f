/*
 * Forwards a tap on a sale row's product image to ScanSaleFragment.onImageClick, using the adapter
 * position captured when the row was bound.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

final class ScanSaleImageClickListener implements View.OnClickListener {
    private final ScanSaleFragment fragment;
    private final int position;

    ScanSaleImageClickListener(ScanSaleFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.onImageClick(this.position);
    }
}
