/*
 * Quantity tap on a scanned replenish line. For lines with an sId of zero or less it opens a
 * numeric InputDialog prefilled with the current number; otherwise it shows a fixed toast.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.ScanReplenish;
import com.brivofen.pos.ui.dialog.InputDialog;

final class ScanReplenishClickListener implements View.OnClickListener {
    final ScanReplenishFragment fragment;
    final ScanReplenish replenish;

    ScanReplenishClickListener(ScanReplenishFragment fragment, ScanReplenish replenish) {
        this.fragment = fragment;
        this.replenish = replenish;
    }

    @Override
    public final void onClick(View view) {
        if (this.replenish.sId <= 0) {
            // ReplenishUnitConfirmListener reaches this listener's replenish and fragment fields
            // to apply the typed value on confirm.
            InputDialog dialog = InputDialog.create(this.fragment.getActivity(), this.fragment.getString(R.string.replenish_unit), new ReplenishUnitConfirmListener(this));
            dialog.setNumericInput();
            dialog.setInputText(MoneyFormat.formatDouble(this.replenish.number));
            dialog.show();
            return;
        }
        ToastUtil.getInstance().showToast(this.fragment.getActivity(), "补货单明细");
    }
}
