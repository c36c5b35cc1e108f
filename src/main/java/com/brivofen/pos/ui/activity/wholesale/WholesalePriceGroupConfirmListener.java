package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;


/**
 * Yes button of the price group prompt. It asks the presenter to switch prices using the
 * activity's group price and config.
 */
final class WholesalePriceGroupConfirmListener implements DialogInterface.OnClickListener {
    final PriceGroupItemClickListener parent;

    WholesalePriceGroupConfirmListener(PriceGroupItemClickListener parent) {
        this.parent = parent;
    }
    public final void onClick(DialogInterface dialogInterface, int i) {
        parent.activity.mPresenter.switchGroupPrice(parent.activity.groupPrice, parent.activity.conf);
    }
}
