/*
 * Handles the two buttons of the NIP dialog. Confirm reads the entered NIP and closes the dialog.
 * Cancel closes it and opens the PL ticket settings dialog with the same title, giving that dialog
 * a TicketSettingsListener that points back here.
 */
package com.priratix.meal.fiscal;

import android.app.Activity;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.DialogActionListener;
import com.brivofen.pos.ui.dialog.NipDialog;
import com.brivofen.pos.ui.dialog.PlSettingsDialog;

final class TicketSettingsCallback implements DialogActionListener {
    final FiscalDispatcher owner;
    final NipDialog dialog;
    final Activity activity;
    final String title;
    final SharePreferenceUtils prefs;

    TicketSettingsCallback(FiscalDispatcher owner, NipDialog dialog, Activity activity, String title, SharePreferenceUtils prefs) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.title = title;
        this.prefs = prefs;
    }

    @Override
    public final void onConfirm() {
        String nip = dialog.getNipText().toString();

        dialog.hideKeyboardAndDismiss();
    }

    @Override
    public final void onCancel() {
        // The NIP dialog is closed before the settings dialog is shown.
        dialog.hideKeyboardAndDismiss();
        PlSettingsDialog s = PlSettingsDialog.create(activity, title, new TicketSettingsListener(this));
        // Replaces the title passed to create with the ticket-settings string before showing the
        // dialog.
        s.setTitleText(activity.getString(R.string.pl_ticket_settings));
        s.show();
    }
}
