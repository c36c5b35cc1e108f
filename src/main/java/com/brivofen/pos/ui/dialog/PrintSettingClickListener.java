/*
 * Click handler that opens the print settings screen from the balance dialog, started for a result
 * so the dialog is called back when the user returns.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.brivofen.pos.ui.activity.setting.PrintSettingActivity;

final class PrintSettingClickListener implements View.OnClickListener {

    final BalanceDialogFragment dialog;

    PrintSettingClickListener(BalanceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Request code 1 identifies this launch in the result callback.
        dialog.startActivityForResult(
                new Intent(dialog.getActivity(), PrintSettingActivity.class),1);
    }
}
