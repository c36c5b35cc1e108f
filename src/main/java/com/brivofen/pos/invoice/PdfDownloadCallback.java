package com.brivofen.pos.invoice;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Copies the response body to the target file in 1024-byte chunks on the OkHttp worker thread. It
 * then posts what=0 with the path, or what=2 when the download fails.
 */
final class PdfDownloadCallback implements okhttp3.Callback {

    final InvoicePdfDownloader downloader;
    final File file;
    final Handler handler;

    PdfDownloadCallback(InvoicePdfDownloader taxInvoiceLoader, File myFile, Handler loHandler) {
        downloader = taxInvoiceLoader;
        file = myFile;
        handler = loHandler;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        handler.sendEmptyMessage(2);
    }

    @SuppressWarnings("unused")
    @Override
    public final void onResponse(Call call, Response response)
            throws IOException {
        // A non-2xx response writes no file and posts what=2.
        if (response.isSuccessful()) {
            InputStream is = null;
            byte[] buf = new byte[1024];
            int len = 0;
            FileOutputStream fos = null;
            try {
                is = response.body().byteStream();
                fos = new FileOutputStream(file);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                // The path is posted only after a full copy and flush. An exception during the
                // copy is logged and posts what=2.
                if (file.exists()) {
                    System.out.println("下载成功下载成功下载成功");
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = file.getPath();
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                handler.sendEmptyMessage(2);
            } finally {
                // Each stream is closed in its own try, so a failure closing one still closes the
                // other.
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                }
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                }
            }
        } else {
            response.close();
            handler.sendEmptyMessage(2);
        }
    }
}
