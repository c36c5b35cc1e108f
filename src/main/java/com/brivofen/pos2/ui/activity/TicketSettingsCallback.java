/*
 * Listener for the PL ticket settings dialog opened on cancel in PlTicketDialogCallback; it
 * declares no methods and keeps only its owner.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.ui.dialog.PlSettingsListener;

final class TicketSettingsCallback implements PlSettingsListener {
    final PlTicketDialogCallback owner;

    TicketSettingsCallback(PlTicketDialogCallback plTicketDialogCallback) {
        this.owner = plTicketDialogCallback;
    }
}
