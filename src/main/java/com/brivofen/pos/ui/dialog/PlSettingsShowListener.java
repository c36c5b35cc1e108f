/*
 * Runs once the settings dialog is shown: it focuses the title field first, then asks for the soft
 * keyboard on that field.
 */
package com.brivofen.pos.ui.dialog;

import android.content.DialogInterface;

final class PlSettingsShowListener implements DialogInterface.OnShowListener {
    final PlSettingsDialog dialog;

    PlSettingsShowListener(PlSettingsDialog plSettingsDialog) {
        dialog = plSettingsDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.titleInput.requestFocus();
        PlSettingsDialog.showKeyboard(dialog.titleInput);
    }
}
