/*
 * Shared stateless listener that closes the dialog whose button was clicked through the activity's
 * static dismissDialog helper.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.DialogInterface;

final class DialogCloseListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener INSTANCE = new DialogCloseListener();

    private DialogCloseListener() {}

    @Override
    public void onClick(DialogInterface dialog, int which) {

        SaleArtPriceActivity.dismissDialog(dialog);
    }
}
