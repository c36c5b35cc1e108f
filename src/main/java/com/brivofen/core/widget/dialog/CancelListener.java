/*
 * Whenever the loading dialog is cancelled, cancels its task and interrupts it if running; with no
 * task, it does nothing.
 */
package com.brivofen.core.widget.dialog;

import android.content.DialogInterface;

/**
 * 新建取消加载listener
 */
final class CancelListener implements DialogInterface.OnCancelListener {
    final LoadingDialog owner;

    CancelListener(LoadingDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (this.owner.task != null) {
            this.owner.task.cancel(true);
        }
    }
}
