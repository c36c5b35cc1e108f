package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

final class GroupSwitchConfirmListener implements DialogInterface.OnClickListener {

    final SaleOptionItemClickListener itemListener;

    GroupSwitchConfirmListener(SaleOptionItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Applies whatever code the activity holds now. The item click already set it to the
        // picked group.
        ScanSaleActivity.applyGroupPrice(itemListener.activity, itemListener.activity.defaultPriceGroup);
        dialog.dismiss();
    }
}
