/*
 * Handles the two buttons of the NIP dialog used for a PL ticket. Confirm sends the ticket with
 * the entered NIP and closes the dialog. Cancel closes the dialog and opens the PL ticket settings
 * dialog with the stored ticket title, whose events go to TicketSettingsCallback.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.DialogActionListener;
import com.brivofen.pos.ui.dialog.NipDialog;
import com.brivofen.pos.ui.dialog.PlSettingsDialog;

final class PlTicketDialogCallback implements DialogActionListener {
    final ScanSaleActivity activity;
    final NipDialog dialog;
    final String ticketTitle;

    PlTicketDialogCallback(ScanSaleActivity scanSaleActivity, NipDialog shopInfoEdtDialog,
                           String str) {
        this.activity = scanSaleActivity;
        this.dialog = shopInfoEdtDialog;
        this.ticketTitle = str;
    }

    @Override
    public final void onConfirm() {
        String nip = dialog.getNipText().toString();
        // Input that StringUtils.isEmpty treats as empty is replaced by "", so sendPlTicket always
        // receives a string and the ticket is still sent without a NIP.
        if (StringUtils.isEmpty(nip)) {
            nip = "";
        }
        ScanSaleActivity.sendPlTicket(activity, nip);
        dialog.hideKeyboardAndDismiss();
    }

    @Override
    public final void onCancel() {
        dialog.hideKeyboardAndDismiss();
        PlSettingsDialog settingsDialog = PlSettingsDialog.create(activity.mActivity, ticketTitle,
                new TicketSettingsCallback(
                        this));
        settingsDialog.setTitleText(activity.getString(R.string.pl_ticket_settings));
        settingsDialog.show();
    }
}
