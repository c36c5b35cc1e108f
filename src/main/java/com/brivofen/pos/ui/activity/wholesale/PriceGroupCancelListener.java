package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

final class PriceGroupCancelListener implements DialogInterface.OnClickListener {
    final PriceGroupClickListener parent;

    PriceGroupCancelListener(PriceGroupClickListener parent) {
        this.parent = parent;
    }

    /**
     * Only closes the dialog. The price group keeps its previous value.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
