/*
 * Handles the ignore button of the downloadType 4 install dialog. It reads the stored ignore list,
 * adds the versionName_versionCode key, writes the list back, confirms with a toast and dismisses
 * installDialog.
 */
package com.brivofen.update.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.brivofen.pos.R;

import java.util.List;

final class IgnoreVersionClickListener implements View.OnClickListener {
    final String versionKey;
    final UpdateUtils owner;

    IgnoreVersionClickListener(UpdateUtils owner, String versionKey) {
        this.owner = owner;
        this.versionKey = versionKey;
    }

    @Override
    public final void onClick(View view) {
        List<String> ignoreList = UpdateUtils.getIgnoreList();

        // An empty key, or one already in the list, is not added again. The list is still saved
        // and the toast still shown.
        if (!TextUtils.isEmpty(this.versionKey) && !ignoreList.contains(this.versionKey)) {
            ignoreList.add(this.versionKey);
        }
        UpdateUtils.saveIgnoreList(ignoreList);
        Toast.makeText(UpdateUtils.context, UpdateUtils.context.getString(R.string.versionIgnored), Toast.LENGTH_SHORT).show();
        UpdateUtils.installDialog.dismiss();
    }
}
