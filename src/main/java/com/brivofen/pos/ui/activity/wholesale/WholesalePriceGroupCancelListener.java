package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

/**
 * No button of the price group prompt. It only closes the dialog, and the group keeps its previous
 * value.
 */
final class WholesalePriceGroupCancelListener implements DialogInterface.OnClickListener {
    final PriceGroupItemClickListener parent;

    WholesalePriceGroupCancelListener(PriceGroupItemClickListener parent) {
        this.parent = parent;
    }
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
