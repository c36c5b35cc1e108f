/*
 * Delete button of a scanned replenish line. It removes the record through DBHelper, drops the row
 * from the adapter's list, plays the delete sound, notifies the listener and redraws.
 */
package com.brivofen.pos2.ui.fragment;

import android.view.View;

import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.config.SaleAction;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.ScanReplenish;

final class ScanReplenishDeleteListener implements View.OnClickListener {
    final ScanReplenishFragment fragment;
    final ScanReplenish replenish;
    final int position;

    ScanReplenishDeleteListener(ScanReplenishFragment fragment, ScanReplenish replenish, int position) {
        this.fragment = fragment;
        this.replenish = replenish;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        DBHelper.getInstance().deleteScanReplenish(this.replenish);
        // The position was captured at bind time. The full notifyDataSetChanged afterward rebinds
        // the rows, so the other listeners get fresh positions.
        this.fragment.adapter.getData().remove(this.position);
        SoundHelper.playSoundType(SaleAction.DELETE);
        if (this.fragment.listener != null) {
            this.fragment.listener.onChanged();
        }
        this.fragment.adapter.notifyDataSetChanged();
    }
}
