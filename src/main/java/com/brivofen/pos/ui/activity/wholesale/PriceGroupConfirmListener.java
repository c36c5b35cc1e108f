package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;


final class PriceGroupConfirmListener implements DialogInterface.OnClickListener {
    final PriceGroupClickListener parent;

    PriceGroupConfirmListener(PriceGroupClickListener parent) {
        this.parent = parent;
    }

    /**
     * Reads groupPrice and conf when the button is clicked, not when the dialog was built.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.activity.mPresenter.switchGroupPrice(this.parent.activity.groupPrice, this.parent.activity.conf);
    }
}
