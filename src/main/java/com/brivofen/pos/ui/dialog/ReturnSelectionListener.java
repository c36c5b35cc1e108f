/*
 * Handles taps and selection counts in the return dialog's order detail list. A tap toggles the
 * row's selection unless the row has a negative quantity, and each count change enables or
 * disables the confirm button, puts the count in its label and, when the fiscal return button is
 * visible, enables it the same way.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.api.bean.SaleOrderDetail;
import com.brivofen.core.baselist.RecycleViewAdapter;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.fragment.DetailSelectionListener;

final class ReturnSelectionListener implements DetailSelectionListener {

    final ReturnGoodsDialogFragment dialog;

    ReturnSelectionListener(ReturnGoodsDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDetailSelected(SaleOrderDetail detail, int position) {
        // A row with a negative quantity cannot be selected and only shows the without-return
        // message.
        if (detail.number < 0) {
            ToastUtil.getInstance().showToast(dialog.getActivity(), dialog.getString(R.string.without_return));
            return;
        }
        RecycleViewAdapter adapter = dialog.orderDetail.getAdapter();

        // Toggle: a second tap on the same row removes it from the selection.
        if (!adapter.getSelectedPositions().contains(position)) {
            adapter.addSelected(position);
        } else {
            adapter.removeSelected(position);
        }

        // A full refresh redraws the selection marks.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCountChanged(int count) {
        dialog.confirmButton.setEnabled(count > 0);
        String titlePre = dialog.getString(R.string.sale_box_return);
        // Example: count 3 gives the return label followed by (3); count 0 leaves the bare label.
        String title = count > 0 ? titlePre + String.format("(%d)", count) : titlePre;
        dialog.confirmButton.setText(title);

        // A hidden fiscal button is left as it is.
        if (dialog.returnFiscalButton.getVisibility() == View.VISIBLE) {
            dialog.returnFiscalButton.setEnabled(count > 0);
        }
    }

}
