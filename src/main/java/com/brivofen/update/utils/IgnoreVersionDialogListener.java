/*
 * Handles the neutral button of the plain AlertDialog. It reads the ignore list from shared
 * preferences, appends the version key, saves the list and confirms with a toast; the dialog
 * closes through its own button handling.
 */
package com.brivofen.update.utils;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brivofen.pos.R;

import java.util.List;

final class IgnoreVersionDialogListener implements DialogInterface.OnClickListener {
    final String versionKey;
    final UpdateUtils owner;

    IgnoreVersionDialogListener(UpdateUtils owner, String versionKey) {
        this.owner = owner;
        this.versionKey = versionKey;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        List<String> ignoreList = UpdateUtils.getIgnoreList();

        // No emptiness or presence check is made here, so a key already in the list is stored
        // again as a further entry.
        ignoreList.add(this.versionKey);
        UpdateUtils.saveIgnoreList(ignoreList);
        Toast.makeText(UpdateUtils.context, UpdateUtils.context.getString(R.string.versionIgnored), Toast.LENGTH_SHORT).show();
    }
}
