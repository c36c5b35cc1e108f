/*
 * Downloads an APK in the background for NavBarFragment's upgrade flow and reports progress into
 * the fragment's progress bar, counter text and upgrade dialog. doInBackground takes two strings:
 * the local target path, then the URL. The body is streamed in 2048-byte chunks, and percentages
 * are published while the server gives a length. onPostExecute writes the saved path into the
 * dialog, and 1.5 seconds later DownloadFinishRunnable closes the dialog and installs the file.
 */
package com.brivofen.pos.ui.fragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.brivofen.pos.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask extends AsyncTask {
    final NavBarFragment fragment;

    private DownloadTask(final NavBarFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; this constructor only exposes the private one to the package.
     */
    DownloadTask(final NavBarFragment fragment, final byte b) {
        this(fragment);
    }

    private File downloadFile(final String... path) {
        try {
            // Missing parent folders are created first, and an existing file at the path is
            // truncated by the FileOutputStream below.
            final File outFile = new File(path[0]);
            if (!outFile.exists()) {
                if (!outFile.getParentFile().exists()) {
                    outFile.getParentFile().mkdirs();
                }
                outFile.createNewFile();
            }

            final byte[] data = new byte[2048];
            final URL url = new URL(path[1]);
            final HttpURLConnection uc = (HttpURLConnection) url.openConnection();
            try {
                uc.setConnectTimeout(10000);
                uc.connect();
                try (BufferedInputStream in = new BufferedInputStream(uc.getInputStream());
                     FileOutputStream fos = new FileOutputStream(outFile.getAbsoluteFile())) {
                    long total = 0L;
                    // getContentLength returns -1 when the server sends no length; the copy then
                    // continues without publishing progress.
                    final long flagLen = uc.getContentLength();
                    int count;
                    while ((count = in.read(data)) != -1) {
                        total += count;
                        fos.write(data, 0, count);
                        if (flagLen > 0) {
                            // Long arithmetic keeps large files from overflowing; 1024 of 4096
                            // bytes gives 100*1024/4096 = 25.
                            this.publishProgress(new Integer[]{(int) (100L * total / flagLen)});
                        }
                    }
                }
                // The file is returned only after both streams have closed, and disconnect still
                // runs in finally.
                return outFile;
            } finally {
                uc.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return this.downloadFile((String[]) params);
    }

    @Override
    protected final void onPostExecute(final Object result) {
        final File file = (File) result;
        // Runs on the UI thread; a null file skips the message, but the delayed finish is still
        // posted.
        super.onPostExecute(file);
        if (this.fragment.upgradeDialog != null && file != null) {
            this.fragment.upgradeDialog.setMessage(this.fragment.getString(R.string.download_completed) + "\n" + file.getAbsolutePath());
        }
        // The completion message stays on screen for 1.5 seconds before DownloadFinishRunnable
        // dismisses the dialog.
        new Handler().postDelayed(new DownloadFinishRunnable(this, file), 1500L);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(final Object[] values) {
        // Values arrive as the Integer[] built in downloadFile, holding one percentage from 0 to
        // 100.
        final Integer[] values2 = (Integer[]) values;
        super.onProgressUpdate(values2);
        final int progress = values2[0];
        // Each update makes the root view visible again, and any view the fragment lacks is
        // skipped.
        if (this.fragment.rootView != null) {
            this.fragment.rootView.setVisibility(View.VISIBLE);
        }
        if (this.fragment.syncProgressBar != null) {
            this.fragment.syncProgressBar.setProgress(progress);
        }
        if (this.fragment.ticketAmountText != null) {
            // Shown as, for example, "25/100".
            this.fragment.ticketAmountText.setText(progress + "/" + 100);
        }
        if (this.fragment.upgradeDialog != null) {
            // The dialog's right button is relabelled as cancel on every progress update.
            this.fragment.upgradeDialog.setRightButtonText(this.fragment.getString(R.string.cancel));
        }
    }
}
