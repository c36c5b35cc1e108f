/*
 * Handles the left button of the downloadType 3 window. The button's tag is set by UpdateUtils and
 * changed by UpdateWindowClickListener as the window moves between states.
 */
package com.brivofen.update.utils;

import android.view.View;

final class NextTimeClickListener implements View.OnClickListener {
    final boolean forceUpdate;
    final UpdateUtils owner;

    NextTimeClickListener(UpdateUtils owner, boolean forceUpdate) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public final void onClick(View v) {
        String tag = UpdateUtils.laterButton.getTag().toString();

        // For nextTime and quit, an optional update just closes the window while a forced one
        // calls exit instead. hideWin, set once a download starts, always only closes the window.
        if (tag.equals("nextTime") || tag.equals("quit")) {
            if (!this.forceUpdate) {
                UpdateUtils.updateDialog.dismiss();
            } else if (UpdateUtils.callback != null) {
                UpdateUtils.callback.exit();
            }
        } else if (tag.equals("hideWin")) {
            UpdateUtils.updateDialog.dismiss();
        }
    }
}
