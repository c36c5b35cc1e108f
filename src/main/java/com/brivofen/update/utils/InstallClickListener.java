/*
 * Handles the positive button of the plain AlertDialog by passing its UpdateEntity to
 * UpdateUtils.startUpdate. That call checks the storage permission, then installs a matching
 * cached APK or starts a download.
 */
package com.brivofen.update.utils;

import android.content.DialogInterface;

import com.brivofen.update.model.UpdateEntity;

final class InstallClickListener implements DialogInterface.OnClickListener {
    final UpdateEntity entity;
    final UpdateUtils owner;

    InstallClickListener(UpdateUtils owner, UpdateEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UpdateUtils.startUpdate(entity);
    }
}
