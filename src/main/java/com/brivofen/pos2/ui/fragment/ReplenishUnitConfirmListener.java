/*
 * Handles the confirmed value of the replenish quantity dialog. It parses the text and sets both
 * unitNumber and number of the parent's ScanReplenish to it. It then saves the line through
 * DBHelper, tells the fragment's listener and redraws the list.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.ui.dialog.OnConfirmListener;

final class ReplenishUnitConfirmListener implements OnConfirmListener {
    final ScanReplenishClickListener parent;

    ReplenishUnitConfirmListener(ScanReplenishClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onConfirmClick(String value) {
        if (!StringUtils.isEmpty(value)) {
            String value2;
            // A lone "." would make Double.parseDouble throw, so it and "0." become 0. Empty input
            // changes nothing.
            if (value.equalsIgnoreCase(".") || value.equalsIgnoreCase("0.")) {
                value2 = "0";
            } else {
                value2 = value;
            }
            double unitNumber = Double.parseDouble(value2);
            this.parent.replenish.unitNumber = unitNumber;
            this.parent.replenish.number = unitNumber;
            DBHelper.getInstance().updateScanReplenish(this.parent.replenish);
            if (this.parent.fragment.listener != null) {
                this.parent.fragment.listener.onChanged();
            }
            this.parent.fragment.adapter.notifyDataSetChanged();
        }
    }
}
