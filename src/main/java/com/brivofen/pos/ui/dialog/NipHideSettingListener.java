/*
 * Click handler for the hideSetting control attached by NipDialog.setSettingsListener. It calls
 * the settings listener's onCancel through NipDialog.onHideSettingClick.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class NipHideSettingListener implements View.OnClickListener {
    private final DialogActionListener settings;

    NipHideSettingListener(DialogActionListener settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        NipDialog.onHideSettingClick(settings);
    }
}
