/*
 * Posted by ClockTask when the service date is later than the device date. It shows a dialog
 * asking the user to check the POS time against the service time, and its single reboot button
 * restarts the app through RestartDialogListener.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;

final class ShowTimeErrorRunnable implements Runnable {
    final ClockTask                         task;

    ShowTimeErrorRunnable(final ClockTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        final AlertDialog2 dialog = AlertDialog2.createWithButton(this.task.fragment.getActivity(), this.task.fragment.getString(R.string.check_pos_time_and_service_time_are_consistent),
                this.task.fragment.getString(R.string.reboot), new RestartDialogListener(this));
        dialog.show();
    }
}
