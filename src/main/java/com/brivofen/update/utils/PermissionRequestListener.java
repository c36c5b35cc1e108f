/*
 * Handles the positive button of the permission rationale dialog. It requests
 * WRITE_EXTERNAL_STORAGE on the stored context, which must be an Activity, using
 * permissionRequestCode so the Activity's result callback can match the request.
 */
package com.brivofen.update.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRequestListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions((Activity) UpdateUtils.context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, UpdateUtils.permissionRequestCode);
    }
}
