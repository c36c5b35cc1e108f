/*
 * Downloads a PDF in the background to a given local path, then on the UI thread either hands the
 * file to WebActivity.printPdf or shows the not-issued message. execute must receive two strings:
 * the target path first, then the URL. The file is kept only when the server reports a positive
 * content length. A zero or unknown length, a FileNotFoundException such as HttpURLConnection
 * throws for a 404 response, or any other IOException yields null. Status text changes are posted
 * to the activity's dialog around the copy loop.
 */
package com.brivofen.pos.ui.activity.web;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class PdfDownloadTask extends AsyncTask {
  final WebActivity activity;

  PdfDownloadTask(WebActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return downloadPdf((String[]) params);
  }

  private File downloadPdf(String... param) {
    // param[0] is the destination path and param[1] the URL, matching the array built in
    // printPdfFromUrl.
    String fileUrl = param[1];
    File pdfFile = new File(param[0]);
    try {

      // An empty file is created up front, with its parent folders, so the output stream below has
      // a file to open.
      if (!pdfFile.exists()) {
        if (!pdfFile.getParentFile().exists()) {
          pdfFile.getParentFile().mkdirs();
        }
        pdfFile.createNewFile();
      }
      URL url = new URL(fileUrl);
      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
      conn.setConnectTimeout(10000);
      long total = 0;
      int len = 0;
      byte[] buff = new byte[2048];
      conn.connect();
      BufferedInputStream in = new BufferedInputStream(conn.getInputStream());
      FileOutputStream out = new FileOutputStream(pdfFile.getAbsoluteFile());
      try {
      int length = conn.getContentLength();
      // getContentLength returns -1 when the length is unknown; such a response, like an empty
      // one, deletes the pre-created file and reports failure with null.
      if (length > 0) {
        activity.runOnUiThread(new DownloadingTextRunnable(this));
        while ((len = in.read(buff)) != -1) {
          total = total + len;
          out.write(buff, 0, len);
          // Percent done is computed in long, so total*100 cannot overflow int: 1024 of 4096 bytes
          // gives 25.
          publishProgress(new Integer[]{(int) (total * 100 / length)});
        }
        out.close();
        in.close();
        conn.disconnect();
        activity.runOnUiThread(new PrintingTextRunnable(this));
      } else {
        pdfFile.delete();
        return null;
      }
      } finally {
        out.close();
        in.close();
        conn.disconnect();
      }
      return pdfFile;
    } catch (FileNotFoundException fe) {
      // Deleting the placeholder matters because printPdfFromUrl prints any existing file at this
      // path instead of downloading again.
      pdfFile.delete();
    } catch (IOException e) {
      Log.e("ME", String.valueOf(e.getMessage()));
    }

    return null;
  }

  @Override
  protected final void onPostExecute(Object result) {
    // onPostExecute runs on the UI thread, so printPdf and the dialog can be touched directly
    // here.
    File file = (File) result;
    super.onPostExecute(file);
    if (file != null) {
      activity.printPdf(file);
    } else {
      activity.runOnUiThread(new NotIssuedRunnable(this));
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected final void onProgressUpdate(final Object[] values) {
    Integer[] vals = (Integer[]) values;
    super.onProgressUpdate(vals);
    vals[0].intValue();
  }
}
