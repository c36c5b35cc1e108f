/*
 * Click handler that asks the user to confirm an app restart. The reboot button goes to
 * RestartConfirmListener and cancel goes to CancelDialogListener; both receive this listener as
 * owner.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;

final class RestartClickListener implements View.OnClickListener {
    final NavBarFragment fragment;

    RestartClickListener(final NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // The message is the restart text followed by a full-width question mark, and a new dialog
        // is built on every click.
        final AlertDialog2 dialog = AlertDialog2.createWithButtonListeners(this.fragment.activity, this.fragment.getString(R.string.restart_app) + "？", this.fragment.getString(R.string.reboot),
                this.fragment.getString(R.string.cancel), new RestartConfirmListener(this), new CancelDialogListener(this));
        dialog.styleButton(0);
        dialog.show();
    }
}
