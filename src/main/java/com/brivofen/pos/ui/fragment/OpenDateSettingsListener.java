/*
 * Dialog button that opens the system date settings screen and dismisses the dialog.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

final class OpenDateSettingsListener implements View.OnClickListener {
    final SaleBoxFragment fragment;
    final Dialog dialog;

    OpenDateSettingsListener(SaleBoxFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Request code 2 lets the fragment's onActivityResult tell this return apart from other
        // launched activities.
        this.fragment.startActivityForResult(new Intent("android.settings.DATE_SETTINGS"), 2);
        this.dialog.dismiss();
    }
}
