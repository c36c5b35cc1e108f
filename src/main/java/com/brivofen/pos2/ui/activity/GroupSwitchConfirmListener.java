/*
 * Holds the group code picked in SaleOptionItemClickListener until the dialog's confirm button is
 * pressed. applyGroupPrice then receives the activity and that code, and the dialog closes
 * afterwards.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

final class GroupSwitchConfirmListener implements DialogInterface.OnClickListener {

    final SaleOptionItemClickListener itemListener;
    final String priceGroupCode;

    GroupSwitchConfirmListener(SaleOptionItemClickListener itemListener, String priceGroupCode) {
        this.itemListener = itemListener;
        this.priceGroupCode = priceGroupCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only a confirmed switch makes the picked group the activity's group and applies it.
        itemListener.activity.defaultPriceGroup = priceGroupCode;
        ScanSaleActivity.applyGroupPrice(itemListener.activity, priceGroupCode);
        dialog.dismiss();
    }
}
