package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

import com.brivofen.pos.ui.presenter.WholesalePresenter;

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
        ((WholesalePresenter) this.parent.activity.mPresenter).switchGroupPrice(this.parent.activity.groupPrice, this.parent.activity.conf);
    }
}
