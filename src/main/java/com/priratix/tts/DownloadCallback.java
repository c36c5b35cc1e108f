/*
 * Final stage of a voice package download: OkHttp delivers the response here, the body is copied
 * to a local zip file, and the UnzipCallback carries on from that path.
 */
package com.priratix.tts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Streams the HTTP body to path and passes the path on only if the whole body arrived and held at least one byte;
 * otherwise it closes the progress dialog and says that the download failed.
 */
final class DownloadCallback implements Callback {

    final TtsManager manager;
    final String path;
    final UnzipCallback callback;

    DownloadCallback(TtsManager manager, String path, UnzipCallback callback) {
        this.manager = manager;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        failed();
    }

    /**
     * Called from OkHttp's callback thread, both on a network failure and after a bad or empty
     * response. It dismisses the progress dialog that UnzipCallback shares with
     * TtsManager.download.
     */
    private void failed() {
        callback.progressDialog.dismiss();
        ToastUtil.getInstance().showToast(callback.activity, R.string.downloadFailed);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        InputStream is = null;
        byte[] buf = new byte[4096];
        int len = 0;
        long total = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            // The status is checked after the body stream is taken, so the finally block still
            // closes that stream on a non-2xx status.
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected HTTP status " + response.code());
            }
            response.body().contentLength();
            File file = new File(path);
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                total += len;
            }
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one after a partial read, resets the count so the file is
            // treated as nothing downloaded. A successful body of 0 bytes ends up the same way.
            total = 0;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }

        // Nothing complete downloaded: remove the file
        if (total == 0) {
            new File(path).delete();
            failed();
        } else {
            callback.onPath(path);
        }
    }
}
