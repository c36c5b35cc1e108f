/*
 * Handles the install button of the downloadType 4 dialog. It starts the update for its entity,
 * then dismisses installDialog, which handleUpdate may already have closed when a cached APK was
 * installed.
 */
package com.brivofen.update.utils;

import android.view.View;

import com.brivofen.update.model.UpdateEntity;

final class InstallDialogClickListener implements View.OnClickListener {
    final UpdateEntity entity;
    final UpdateUtils owner;

    InstallDialogClickListener(UpdateUtils owner, UpdateEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        UpdateUtils.startUpdate(entity);
        UpdateUtils.installDialog.dismiss();
    }
}
