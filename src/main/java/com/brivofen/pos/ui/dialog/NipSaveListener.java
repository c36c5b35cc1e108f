/*
 * Save button of the prompt opened by submit. It stores the name captured at submit time and runs
 * queryCustomer, so the callback fires only after that request returns code 0.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class NipSaveListener implements DialogInterface.OnClickListener {
    final NipDialog dialog;
    final String name;

    NipSaveListener(NipDialog dialog, String name) {
        this.dialog = dialog;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialog.nipData.Nazwa = name;
        dialog.queryCustomer(dialog.nipData);
        dialogInterface.dismiss();
    }
}
