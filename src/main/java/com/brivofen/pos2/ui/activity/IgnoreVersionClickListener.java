/*
 * Handles the upgrade dialog's ignore button: it shows a toast, stores versionCode under
 * IgnoreVersionCode in the global preferences and closes the dialog.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class IgnoreVersionClickListener implements View.OnClickListener {
    final ScanSaleActivity activity;
    final int versionCode;

    IgnoreVersionClickListener(ScanSaleActivity activity, int versionCode) {
        this.activity = activity;
        this.versionCode = versionCode;
    }

    @Override public void onClick(View v) {
        ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R
                .string.ignore_this_version), true);
        // UpdateCheckSubscriber reads this key, so the same version is not offered again unless
        // the update is forced.
        activity.globalPrefs.put("IgnoreVersionCode", versionCode).commit();
        activity.upgradeDialog.dismiss();
    }
}
