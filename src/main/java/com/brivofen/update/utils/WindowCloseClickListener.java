/*
 * Handles the close icon of the downloadType 3 window. It dismisses updateDialog and, for a forced
 * update with a callback set, calls exit; a running download service is left running.
 */
package com.brivofen.update.utils;

import android.view.View;

final class WindowCloseClickListener implements View.OnClickListener {
    final boolean forceUpdate;
    final UpdateUtils owner;

    WindowCloseClickListener(UpdateUtils owner, boolean forceUpdate) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void onClick(View view) {
        UpdateUtils.updateDialog.dismiss();
        if (this.forceUpdate && UpdateUtils.callback != null) {
            UpdateUtils.callback.exit();
        }
    }
}
