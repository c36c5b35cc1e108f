package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

final class GroupSwitchCancelListener implements DialogInterface.OnClickListener {

    final SaleOptionItemClickListener itemListener;

    GroupSwitchCancelListener(SaleOptionItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog. The activity's group keeps its previous value.
        dialog.dismiss();
    }
}
