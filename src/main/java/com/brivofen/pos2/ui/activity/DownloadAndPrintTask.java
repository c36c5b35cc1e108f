/*
 * Downloads a file from a URL to a local path on a background thread, then hands it to the
 * activity for printing. doInBackground takes two parameters: the local file path first and the
 * URL second. During the transfer, status-text updates are posted to the UI thread through
 * ShowDownloadingText and ShowPrintingText. onPostExecute then either passes the file to
 * printPdfFile or dismisses the progress dialog and shows a failure toast. A null result is the
 * only failure signal.
 */
package com.brivofen.pos2.ui.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台下载 PDF 文件并触发打印。
 */
final class DownloadAndPrintTask extends AsyncTask<String, Integer, File> {

    final SIIWebActivity activity;

    DownloadAndPrintTask(SIIWebActivity activity) {
        this.activity = activity;
    }

    private File downloadFile(String... params) {
        // params[0] is the local destination and params[1], used below, is the source URL. Missing
        // parent directories and the file itself are created before connecting.
        File file = new File(params[0]);
        HttpURLConnection connection = null;
        BufferedInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            if (!file.exists()) {
                if (!file.getParentFile().exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.getParentFile().mkdirs();
                }

                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }

            byte[] buffer = new byte[2048];
            connection = (HttpURLConnection) (new URL(params[1])).openConnection();
            connection.setConnectTimeout(10000);
            connection.connect();
            inputStream = new BufferedInputStream(connection.getInputStream());
            // A FileOutputStream opened without append truncates the file, so a file left from an
            // earlier download is overwritten, not extended.
            outputStream = new FileOutputStream(file.getAbsoluteFile());
            long contentLength = connection.getContentLength();
            // getContentLength gives -1 when the length is unknown. In that case, and for 0, the
            // file is deleted and null is returned.
            if (contentLength <= 0L) {
                file.delete();
                return null;
            }

            long totalBytesRead = 0L;
            activity.runOnUiThread(new ShowDownloadingText(this));

            int lengthOfFile;
            while ((lengthOfFile = inputStream.read(buffer)) != -1) {
                totalBytesRead += lengthOfFile;
                outputStream.write(buffer, 0, lengthOfFile);
                // Progress is a percentage of the reported length. With a length of 4096 and two
                // reads of 2048 bytes, 50 and then 100 are published. The long multiplication
                // keeps large downloads from overflowing before the division.
                publishProgress((int) (totalBytesRead * 100L / contentLength));
            }

            outputStream.close();
            inputStream.close();
            connection.disconnect();
            activity.runOnUiThread(new ShowPrintingText(this));
            return file;
        } catch (FileNotFoundException e) {
            file.delete();
        } catch (IOException e) {
            Log.e("ME", String.valueOf(e.getMessage()));
        } finally {
            // This runs on every exit, including the early return for an unknown length, so
            // streams opened before that check are still released.
            closeQuietly(outputStream);
            closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }

    /**
     * Closes a stream, ignoring null and any IOException, so cleanup in finally cannot replace the
     * method's result with an exception.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected final File doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override
    protected final void onPostExecute(File file) {
        super.onPostExecute(file);
        // Null means the download failed. Only then is the dialog closed here instead of printing,
        // and the failure is shown.
        if (file != null) {
            activity.printPdfFile(file);
        } else {
            activity.runOnUiThread(new DismissDownloadDialog(this));
            ToastUtil.getInstance().showToast(activity, R.string.downloadFailed);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Integer... params) {
        super.onProgressUpdate(params);
        params[0].intValue();
    }
}
