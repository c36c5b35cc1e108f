/*
 * Plus button of a scanned replenish line. It raises number and unitNumber by one together, for
 * example 2 to 3. It then saves the line, notifies the fragment's listener, plays the add sound
 * and redraws.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.config.SaleAction;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.ScanReplenish;

final class ScanReplenishAddListener implements View.OnClickListener {
    final ScanReplenishFragment fragment;
    final ScanReplenish replenish;

    ScanReplenishAddListener(ScanReplenishFragment fragment, ScanReplenish replenish) {
        this.fragment = fragment;
        this.replenish = replenish;
    }

    @Override
    public final void onClick(View view) {
        // Only lines with an sId of zero or less are changed; any other line just shows a fixed
        // toast.
        if (this.replenish.sId <= 0) {
            this.replenish.number += 1.0d;
            this.replenish.unitNumber += 1.0d;
            DBHelper.getInstance().updateScanReplenish(this.replenish);
            if (this.fragment.listener != null) {
                this.fragment.listener.onChanged();
            }
            SoundHelper.playSoundType(SaleAction.ADD);
            this.fragment.adapter.notifyDataSetChanged();
            return;
        }
        ToastUtil.getInstance().showToast(this.fragment.getActivity(), "补货单明细");
    }
}
