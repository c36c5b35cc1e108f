/*
 * Stateless dialog button handler shared through the single INSTANCE. A click on any button hands
 * the dialog to SaleArtNumActivity.dismissDialog, whichever button it was.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new DismissDialogClickListener();

    private DismissDialogClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SaleArtNumActivity.dismissDialog(dialog);
    }
}
