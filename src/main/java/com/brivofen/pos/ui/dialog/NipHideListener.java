/*
 * Click handler for the hide control attached by NipDialog.setSettingsListener. It calls the
 * settings listener's onConfirm through NipDialog.onHideClick.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class NipHideListener implements View.OnClickListener {
    private final DialogActionListener settings;

    NipHideListener(DialogActionListener settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        NipDialog.onHideClick(settings);
    }
}
