/*
 * Listener for the PL settings dialog that keeps a link to the TicketSettingsCallback that opened
 * it; it adds no methods of its own.
 */
package com.priratix.meal.fiscal;

import com.brivofen.pos.ui.dialog.PlSettingsListener;

final class TicketSettingsListener implements PlSettingsListener {
    final TicketSettingsCallback parent;

    TicketSettingsListener(TicketSettingsCallback callback) {
        parent = callback;
    }
}
