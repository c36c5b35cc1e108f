/*
 * Close-icon handler for PlSettingsDialog: discard hides the keyboard and dismisses without
 * writing any setting.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class PlSettingsCancelListener implements View.OnClickListener {
    private final PlSettingsDialog dialog;

    PlSettingsCancelListener(PlSettingsDialog plSettingsDialog) {
        dialog = plSettingsDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.discard();
    }
}
