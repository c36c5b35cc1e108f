/*
 * Downloads one URL to a local file on a background thread and reports whole-number percent
 * progress to the activity's progress bar and label. After it finishes, it hands the file, or null
 * after an I/O error, to PostDownloadRunnable 1.5 seconds later. The arguments are the target path
 * first and the URL second.
 */
package com.brivofen.pos2.ui.activity;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadFileTask extends AsyncTask<String, Integer, File> {
  @Override
  protected File doInBackground(String... paramArrayOfString) {
    try {
      File fileName = new File(paramArrayOfString[0]);
      // Creates the file and any missing parent folders up front; if the file already exists, the
      // output stream below overwrites it.
      if (!fileName.exists()) {
        if (!fileName.getParentFile().exists()) {
          fileName.getParentFile().mkdirs();
        }
        fileName.createNewFile();
      }
      byte[] buffer = new byte[2048];
      URL downloadUrl = new URL(paramArrayOfString[1]);
      HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
      try {
        connection.setConnectTimeout(10000);
        connection.connect();
        try (BufferedInputStream in = new BufferedInputStream(connection.getInputStream());
             FileOutputStream out = new FileOutputStream(fileName.getAbsoluteFile())) {
          // Content length is -1 when the server omits it, and then no progress is published.
          long fileSize = connection.getContentLength();
          long currentSize = 0;
          while (true) {
            int realSize = in.read(buffer);
            if (realSize == -1) {
              break;
            }
            currentSize += realSize;
            out.write(buffer, 0, realSize);
            if (fileSize > 0) {
              // Multiplying before dividing keeps integer precision: 1,024,000 of 2,048,000 bytes
              // gives 102,400,000 / 2,048,000 = 50.
              int prog = (int) ((currentSize * 100) / fileSize);
              publishProgress(prog);
            }
          }
        }
      } finally {
        connection.disconnect();
      }
      return fileName;
    } catch (IOException e) {
      Log.e("ME", String.valueOf(e.getMessage()));
    }
    return null;
  }
  
  @Override
  protected void onPostExecute(File paramFile) {
    super.onPostExecute(paramFile);
    // onPostExecute runs on the main thread, so this Handler posts the follow-up to the main
    // looper.
    new Handler().postDelayed(new PostDownloadRunnable(this, paramFile), 1500);
  }
  
  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }
  
  @Override
  protected void onProgressUpdate(Integer... progress) {
    super.onProgressUpdate(progress);
    int thisProgress = progress[0];
    if (activity.upgradeProgressView != null) {
      activity.upgradeProgressView.setVisibility(View.VISIBLE);
    }
    if (activity.upgradeProgress != null) {
      activity.upgradeProgress.setProgress(thisProgress);
    }
    if (activity.upgradeTitle != null) {
      activity.upgradeTitle.setText(thisProgress + "%");
    }
  }
  
  DownloadFileTask(ScanSaleActivity activity) {
    this.activity = activity;
  }
  
  final ScanSaleActivity activity;
}
