/*
 * Downloads a banner image in the background and caches it as a PNG in the banner directory. An
 * existing file with the same name is reused instead of downloading again. doInBackground runs
 * downloadBanner, which decodes the URL's stream into a Bitmap and re-encodes it to the cached
 * file. Only when encoding succeeds does it record the file's absolute path in the global
 * preferences, under prefKey with "_LOCAL" appended. onPostExecute ignores the result, so the
 * task's only effects are the file and the preference entry.
 */
package com.brivofen.pos2.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.brivofen.core.util.PathUtil;
import com.brivofen.pos.global.KFTApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

final class BannerDownloadTask extends AsyncTask {
    final FrontScreenPresentation owner;
    final String url;
    /**
     * Base of the preference key: the stored key is this value plus "_LOCAL", e.g. "BANNER1" gives
     * "BANNER1_LOCAL".
     */
    final String prefKey;

    BannerDownloadTask(FrontScreenPresentation owner, String url, String prefKey) {
        this.owner = owner;
        this.url = url;
        this.prefKey = prefKey;
    }

    private File downloadBanner() {
        try {
            // The file name comes from the query string with '=' replaced, e.g. "...?id=5" gives
            // "banner_id_5.png". Without '?', lastIndexOf returns -1 and the whole URL is used,
            // with '/' and ':' also replaced by '_'.
            String fileName = "banner_" + url.substring(url.lastIndexOf("?") + 1).replace("=", "_").replace("/", "_").replace(":", "_") + ".png";
            File file2 = new File(PathUtil.getInstance().getBannerPath(), fileName);
            // A cached file skips the download and returns at once, so on this path the preference
            // entry is not written again.
            if (file2.exists()) {
                return file2;
            }
            InputStream inputStream =
                    new URL(url).openConnection().getInputStream();
            Bitmap decodeStream;
            try {
                decodeStream = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
            } finally {
                inputStream.close();
            }
            // decodeStream returns null when the bytes are not a decodable image; the output file
            // has not been opened yet, so nothing is written.
            if (decodeStream == null) {
                return null;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            boolean compress;
            try {
                compress = decodeStream.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            // When compress reports failure the file is still returned, but the preference key is
            // left unchanged.
            if (compress) {
                KFTApplication.getInstance().getGlobalPrefs().put(prefKey + "_LOCAL", file2.getAbsoluteFile()).commit();
            }
            return file2;
        } catch (Exception e) {
            Log.e("download", String.valueOf(e.getMessage()));
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        return downloadBanner();
    }

    @Override
    protected final void onPostExecute(Object obj) {
    }

    @Override
    protected final void onProgressUpdate(Object[] numArr) {
        super.onProgressUpdate((Integer[]) numArr);
    }
}
