/*
 * Receives the update check result on the main thread and decides whether and how to show an
 * update dialog. onNext unwraps ResData into an UpdateEntity and maps forceUpdateStatus to
 * isForceUpdate (0 optional, 1 forced for listed versions, 2 forced for all). It then calls
 * UpdateUtils.showUpdateDialog with the forceUpdate and allowIgnore flags. Request errors and
 * failures while handling the result both go to the callback's error method, which is called
 * without a null check.
 */
package com.brivofen.update.utils;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brivofen.pos.R;
import com.brivofen.core.api.ResData;
import com.brivofen.update.model.UpdateEntity;

import java.util.Arrays;
import java.util.List;

import rx.Subscriber;

final class UpdateCheckSubscriber extends Subscriber {
    final int currentVersionCode;
    final boolean showUpdateDialog;
    final boolean manualCheck;
    final UpdateUtils owner;

    UpdateCheckSubscriber(UpdateUtils owner, int currentVersionCode, boolean manualCheck) {
        this.owner = owner;
        this.currentVersionCode = currentVersionCode;
        this.showUpdateDialog = true;
        this.manualCheck = manualCheck;
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {
        UpdateUtils.callback.error("版本检测失败:" + e.getMessage());
    }

    @Override
    public final void onNext(Object obj) {
        ResData res = (ResData) obj;

        try {
            // Progress is hidden first, so the callback learns the check has ended even if a later
            // step throws.
            UpdateUtils.callback.hideProgress();
            UpdateEntity info = (UpdateEntity) res.data;
            // Once the installed code reaches the server's versionCode, every stored ignore key is
            // cleared.
            if (this.currentVersionCode >= info.versionCode) {
                UpdateUtils.clearIgnoreList();
            }
            if (this.showUpdateDialog) {
                // An installed code below a positive apkLastVersionCode overrides the status to
                // Not. Example: installed 5, apkLastVersionCode 7 and versionCode 5 still lead to
                // an optional dialog further down. Otherwise an up-to-date app stops here, with a
                // toast only for a manual check.
                if (info.apkLastVersionCode > 0 && currentVersionCode < info.apkLastVersionCode) {
                    info.forceUpdateStatus = "Not";
                } else if (currentVersionCode >= info.versionCode) {
                    if (this.manualCheck) {
                        Toast.makeText(UpdateUtils.context, R.string.alreadyLatest, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }
            String log = info.updateLog;
            // Pipes in the server log become line breaks. A null updateLog throws here and is
            // reported through the catch.
            log = log.replace("|", "\n");
            info.updateLog = log;
            // An unknown status keeps the entity's existing isForceUpdate value, and a null status
            // throws in the string switch.
            switch (info.forceUpdateStatus) {
                case "Not":
                    info.isForceUpdate = 0;
                    break;
                case "AffectedVersionCodes":
                    info.isForceUpdate = 1;
                    break;
                case "All":
                    info.isForceUpdate = 2;
                    break;
            }
            // Status All, or an installed code below preVersionCode, forces the update with no
            // ignore option. Example: installed 3 with preVersionCode 4 forces even under status
            // Not.
            if (info.isForceUpdate == 2 || currentVersionCode < info.preVersionCode) {
                UpdateUtils.showUpdateDialog(owner, info, true, false);
                return;
            }
            // Forced only when the installed code is in the pipe-separated hasAffectCodes list.
            // For example, 12|15 with installed 15 forces; other installs get an optional,
            // ignorable dialog.
            if (info.isForceUpdate == 1) {
                if (info.versionCode > currentVersionCode) {
                    String affectedVcodes = info.hasAffectCodes;
                    String[] codes = affectedVcodes.split("\\|");
                    List<String> codesList = Arrays.asList(codes);
                    // This match uses PackageInfo's versionCode, while the comparisons above use
                    // the code parsed from the version name.
                    String currentCode = "" + UpdateUtils.getVersionCode(UpdateUtils.context);
                    if (codesList.contains(currentCode)) {
                        UpdateUtils.showUpdateDialog(owner, info, true, false);
                    } else {
                        if (this.showUpdateDialog) {
                            UpdateUtils.showUpdateDialog(owner, info, false, true);
                        } else {
                            String versionKey = info.versionName + "_" + info.versionCode;
                            if (!TextUtils.isEmpty(versionKey)) {
                                List ignoreList = UpdateUtils.getIgnoreList();
                                if (!ignoreList.contains(versionKey)) {
                                    UpdateUtils.showUpdateDialog(owner, info, false, true);
                                }
                            }
                        }
                    }
                }
            } else if (info.isForceUpdate == 0) {
                // The optional dialog appears when the server version is newer or the installed
                // code is below a positive apkLastVersionCode.
                if (info.versionCode > currentVersionCode ||
                        info.apkLastVersionCode > 0 && currentVersionCode < info.apkLastVersionCode) {
                    UpdateUtils.showUpdateDialog(owner, info, false, true);
                }
            }
        } catch (Exception ex) {
            // Failures are logged and reported to the callback.
            UpdateUtils.callback.error("版本检测失败:" + ex.getMessage());
            Log.e(owner.tag, ex.getMessage());
        }
    }
}
