/*
 * A click opens UsbActivity through the dialog.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    private final CustomerVatDialog owner;

    SettingsClickListener(CustomerVatDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.openUsbActivity();
    }
}
