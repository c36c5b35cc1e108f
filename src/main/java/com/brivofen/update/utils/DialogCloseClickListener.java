/*
 * Closes the install dialog used in downloadType 4. When the update is forced, it also asks the
 * registered callback to exit, and skips that step when no callback is set.
 */
package com.brivofen.update.utils;

import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
    final boolean forceUpdate;
    final UpdateUtils owner;

    DialogCloseClickListener(UpdateUtils owner, boolean forceUpdate) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void onClick(View view) {
        UpdateUtils.installDialog.dismiss();
        if (this.forceUpdate && UpdateUtils.callback != null) {
            UpdateUtils.callback.exit();
        }
    }
}
