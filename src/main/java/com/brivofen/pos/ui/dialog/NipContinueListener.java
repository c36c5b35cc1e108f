/*
 * Continue button of the prompt opened by submit. It puts the name captured at submit time into
 * nipData and reports the record and the NIP to the callback without any customer lookup.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class NipContinueListener implements DialogInterface.OnClickListener {
    final NipDialog dialog;
    final String name;
    final String nip;

    NipContinueListener(NipDialog dialog, String name, String nip) {
        this.dialog = dialog;
        this.name = name;
        this.nip = nip;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialog.nipData.Nazwa = name;
        if (dialog.callback != null) {
            dialog.callback.onNipSaved(dialog.self, dialog.nipData, nip);
        }
        // Only the prompt is dismissed; NipDialog stays open.
        dialogInterface.dismiss();
    }
}
