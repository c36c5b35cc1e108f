/*
 * Handles the right button of the downloadType 3 window, which acts as update first and cancel
 * afterwards, tracked by its tag. On update it swaps the log for the progress layout, retitles the
 * window, retags the left button hideWin and starts the download. On cancel it closes the window,
 * exits for a forced update and releases the service and receiver.
 */
package com.brivofen.update.utils;

import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.update.model.UpdateEntity;

final class UpdateWindowClickListener implements View.OnClickListener {
    final View dialogView;
    final UpdateEntity entity;
    final boolean forceUpdate;
    final UpdateUtils owner;

    UpdateWindowClickListener(UpdateUtils owner, View dialogView, boolean forceUpdate, UpdateEntity entity) {
        this.owner = owner;
        this.dialogView = dialogView;
        this.forceUpdate = forceUpdate;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        String tag = UpdateUtils.updateButton.getTag().toString();

        if (tag.equals("update")) {
            UpdateUtils.logView.setVisibility(View.GONE);
            UpdateUtils.progressLayout.setVisibility(View.VISIBLE);
            UpdateUtils.titleView.setText(UpdateUtils.context.getString(R.string.downloadingTitle));
            UpdateUtils.updateButton.setText(UpdateUtils.context.getString(R.string.cancelText));
            UpdateUtils.updateButton.setTag("cancel");
            UpdateUtils.laterButton.setText(UpdateUtils.context.getString(R.string.hideWindowText));
            UpdateUtils.laterButton.setVisibility(View.GONE);
            UpdateUtils.laterButton.setTag("hideWin");
            // For a forced update the top view and the hide button stay hidden, leaving only
            // cancel.
            this.dialogView.setVisibility(this.forceUpdate ? View.GONE : View.VISIBLE);
            UpdateUtils.laterButton.setVisibility(this.forceUpdate ? View.GONE : View.VISIBLE);
            UpdateUtils.updateButton.setBackgroundResource(this.forceUpdate ? R.drawable.drawableFirst : R.drawable.drawableSecond);
            // The background set here replaces the one chosen just before, so it is drawableFirst
            // in both cases.
            UpdateUtils.updateButton.setBackgroundResource(R.drawable.drawableFirst);
            UpdateUtils.closeIcon.setVisibility(View.GONE);
            // If a cached APK is installed instead, handleUpdate dismisses the window right away.
            UpdateUtils.startUpdate(entity);
        } else {
            UpdateUtils.updateDialog.dismiss();
            if (this.forceUpdate && UpdateUtils.callback != null) {
                UpdateUtils.callback.exit();
            }
            // Once the receiver is unregistered, progress and errors arrive again only after init
            // registers a new one.
            UpdateUtils.release();
        }
    }
}
