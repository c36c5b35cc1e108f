/*
 * Second step after a download: extracts the saved zip into the tts folder and loads the config
 * for ttsName. It then dismisses the progress dialog and posts a completion toast to the UI
 * thread.
 */
package com.priratix.tts;

import android.app.Activity;

import java.io.File;

import android.app.ProgressDialog;

final class UnzipCallback implements PathCallback {

    final TtsManager manager;
    final File dir;
    final Activity activity;
    final String ttsName;
    final ProgressDialog progressDialog;

    UnzipCallback(TtsManager manager, File dir, Activity activity, String ttsName, ProgressDialog progressDialog) {
        this.manager = manager;
        this.dir = dir;
        this.activity = activity;
        this.ttsName = ttsName;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onPath(String path) {
        try {
            File file = new File(path);
            // A missing file skips extraction and config loading but still dismisses the dialog
            // and shows the completion toast.
            if (file.exists()) {
                TtsManager.unzip(file, dir.getPath() + "/");
                manager.initConfig(activity, ttsName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (path != null) {
                new File(path).delete();
            }
            progressDialog.dismiss();
            return;
        }
        // Reached only when unzip and config loading did not fail; a failed zip is deleted above,
        // so a later download fetches it again.
        progressDialog.dismiss();

        // Posted because onPath is called from OkHttp's background callback thread.
        activity.runOnUiThread(new ShowToastTask(this));
    }
}
