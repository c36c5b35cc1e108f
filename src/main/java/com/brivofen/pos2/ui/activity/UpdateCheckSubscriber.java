/*
 * Handles the update-check response by copying downloadUrl and preVersionCode into the entity's
 * apkUrl and minVersionCode, then deciding whether to show the upgrade dialog. If the current
 * version is in ignoreVersionCodes, nothing further happens. Otherwise the latest version code and
 * apk URL are stored in the global preferences. A newer version opens the dialog unless it equals
 * the stored IgnoreVersionCode, and the update is forced when the current version is below
 * minVersionCode.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.update.model.UpdateEntity;

final class UpdateCheckSubscriber extends ApiSubscriber {
    final ScanSaleActivity activity;
    final int currentVersionCode;
    /**
     * Always false here, so no up-to-date toast is shown.
     */
    final boolean showUpToDateToast;

    UpdateCheckSubscriber(ScanSaleActivity activity, Context context, String message, int currentVersionCode) {
        super(context, message, false, 1);
        this.activity = activity;
        this.currentVersionCode = currentVersionCode;
        showUpToDateToast = false;
    }

    @Override protected void _onError(String msg) {
    }

    @Override protected void _onNext(Object o, int code) {
        // Unchecked cast; a null data field would throw on the next line.
        ResData<UpdateEntity> res = (ResData<UpdateEntity>) o;
        UpdateEntity updateEntity = res.data;
        updateEntity.apkUrl = updateEntity.downloadUrl;
        updateEntity.minVersionCode = updateEntity.preVersionCode;

        String updateContent = updateEntity.updateLog;
        // An empty log is replaced by a fixed default text, and literal \n sequences from the
        // server become real line breaks.
        updateContent = StringUtils.isEmpty(updateContent) ? "兔子收银"
                : updateContent.replace("\\n", "\n");
        // The ignore list is matched as a whole ';'-separated entry "<currentVersionCode>;",
        // e.g. "12;15;" suppresses versions 12 and 15.
        if (!StringUtils.isEmpty(updateEntity.ignoreVersionCodes) &&
                (";" + updateEntity.ignoreVersionCodes).contains(";" + currentVersionCode +
                        ";")) {
            // 当前版本在忽略列表中，不提示
            return;
        }
        // Stored before the version comparison, so these keys are updated even when no dialog
        // follows.
        activity.globalPrefs.put("LatestVersionCode", updateEntity.versionCode)
                .put("LatestApkUrl", updateEntity.apkUrl).commit();
        // For example, with current 40, latest 42 and minVersionCode 41, the dialog is forced even
        // if 42 was ignored; with minVersionCode 38, an ignored 42 is not shown.
        if (currentVersionCode < updateEntity.versionCode) {
            int ignoredVersionCode = activity.globalPrefs.getInt
                    ("IgnoreVersionCode", 0);
            // A version the user chose to ignore is not offered again unless the update is forced.
            // The update is forced when the current version is below minVersionCode.
            if (updateEntity.versionCode != ignoredVersionCode
                    || currentVersionCode < updateEntity.minVersionCode) {
                // The last-but-one argument is the forced flag; the apk file name is fixed.
                activity.showUpgradeDialog(updateEntity.versionCode,
                        updateEntity.apkUrl, "pos.k2046.apk",
                        updateContent,
                        currentVersionCode < updateEntity.minVersionCode, null);
            }
        } else if (showUpToDateToast) {
            activity.showToastRes(R.string.latest_version);
        }
    }
}
