package com.brivofen.update.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives DownloadService's broadcasts (action {@link DownloadService#ACTION}): the progress in
 * percent, an error, and, at 100, the end of the download.
 */
public abstract class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String error = intent.getStringExtra(DownloadService.EXTRA_ERROR);
        if (error != null) {
            onError(error);
            return;
        }
        int progress = intent.getIntExtra(DownloadService.EXTRA_PROGRESS, 0);
        onProgress(progress);
        if (progress >= 100) {
            release();
        }
    }

    /** The download is over: dialogs and the receiver go. */
    protected abstract void release();

    protected abstract void onProgress(int progress);

    protected abstract void onError(String error);
}
