/*
 * Runs after a download ends. It closes and clears the fragment's upgrade dialog, then starts the
 * APK install only if a file came back and exists on disk.
 */
package com.brivofen.pos.ui.fragment;

import java.io.File;

final class DownloadFinishRunnable implements Runnable {
    final DownloadTask task;
    final File         file;

    DownloadFinishRunnable(final DownloadTask task, final File file) {
        this.task = task;
        this.file = file;
    }

    @Override
    public final void run() {
        if (this.task.fragment.upgradeDialog != null) {
            this.task.fragment.upgradeDialog.dismiss();
            this.task.fragment.upgradeDialog = null;
        }
        // A null file means the download failed; the dialog still closes.
        if (this.file != null && this.file.exists()) {
            this.task.fragment.installApk(this.file.getAbsolutePath());
        }
    }
}
