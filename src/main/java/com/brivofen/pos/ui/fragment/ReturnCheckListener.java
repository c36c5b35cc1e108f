/*
 * Checkbox listener for one order detail row in OrderDetailFragment. It marks the detail as a
 * return or not, adds the row's position to the adapter's selection, and reports the new selected
 * count.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.CompoundButton;

import com.brivofen.api.bean.SaleOrderDetail;

final class ReturnCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OrderDetailFragment fragment;
    final SaleOrderDetail     detail;
    final int                 position;

    ReturnCheckListener(final OrderDetailFragment fragment, final SaleOrderDetail detail, final int position) {
        this.fragment = fragment;
        this.detail = detail;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // selectedReturnType follows the box: 1 when checked, 0 when cleared.
        this.detail.selectedReturnType = (isChecked ? 1 : 0);
        // Only checking adds to the selection; a zero quantity or an already selected position is
        // skipped, and unchecking never removes the position, so the count cannot drop here.
        if (isChecked && this.detail.number > 0.0 && !this.fragment.adapter.getSelectedPositions().contains(this.position)) {
            this.fragment.adapter.addSelected(this.position);
        }
        if (this.fragment.selectionListener != null) {
            this.fragment.selectionListener.onCountChanged(this.fragment.adapter.getSelectedPositions().size());
        }
    }
}
