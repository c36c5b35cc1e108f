/*
 * Confirm-button handler for PlSettingsDialog: save writes the four settings to preferences, then
 * hides the keyboard and dismisses.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class PlSettingsSaveListener implements View.OnClickListener {
    private final PlSettingsDialog dialog;

    PlSettingsSaveListener(PlSettingsDialog plSettingsDialog) {
        dialog = plSettingsDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.save();
    }
}
