/*
 * Stateless dialog button handler that only dismisses the dialog; one shared instance serves every
 * caller, and the private constructor keeps others from being made.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class GiftStoreDialogClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener instance = new GiftStoreDialogClickListener();

    private GiftStoreDialogClickListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
