/*
 * Click handler that opens the scale settings through SaleDialog2.openScaleSettings; the clicked
 * view is not read.
 */
package com.brivofen.pos2.ui.dialog;

import android.view.View;

final class ScaleSettingsClickListener implements View.OnClickListener {
    private final SaleDialog2 dialog;

    ScaleSettingsClickListener(SaleDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.openScaleSettings();
    }
}
