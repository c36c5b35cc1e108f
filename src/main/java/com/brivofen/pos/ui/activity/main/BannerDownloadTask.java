/*
 * Downloads a banner image on a background thread and caches it as a PNG in the banner directory,
 * naming the file from the URL's query string. doInBackground calls downloadBanner. If the cached
 * file already exists it is returned at once. Otherwise the image is fetched, decoded and written,
 * and a successful PNG write is recorded in global preferences under keyPrefix plus "_LOCAL". Any
 * exception yields null.
 */
package com.brivofen.pos.ui.activity.main;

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

final class BannerDownloadTask extends AsyncTask<Object, Object, Object> {
    final String url;
    final String keyPrefix;
    final FrontDisplayPresentation parent;

    BannerDownloadTask(FrontDisplayPresentation parent, String url, String keyPrefix) {
        this.parent = parent;
        this.url = url;
        this.keyPrefix = keyPrefix;
    }

    private File downloadBanner() {
        try {
            // The file name comes from the query string, e.g. "...?id=7" gives "banner_id_7.png".
            // Without a "?" the index is -1 and the whole URL is used, with '/' and ':' also
            // replaced by '_'.
            int start = url.lastIndexOf("?");
            String substring = url.substring(start + 1);
            String fileName = "banner_" + substring.replace("=", "_").replace("/", "_").replace(":", "_") + ".png";
            File destDir = PathUtil.getInstance().getBannerPath();
            File picFile = new File(destDir, fileName);
            // A cache hit skips the network entirely, so a different URL that ends in the same
            // query string reuses the old image.
            if (picFile.exists()) {
                return picFile;
            }
            URL picUrl = new URL(url);
            InputStream inputStream = picUrl.openConnection().getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            Bitmap bitmap;
            try {
                // decodeStream returns null when the data is not a decodable image. The finally
                // block closes the stream even if decoding throws.
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
            } finally {
                bufferedInputStream.close();
            }
            if (bitmap == null) {
                return null;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(picFile);
            boolean success;
            try {
                // PNG is lossless, so the quality value 100 has no effect here.
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            // Only the preference write depends on success. picFile is returned below either way.
            // For example, keyPrefix "TOP" stores under "TOP_LOCAL".
            if (success) {
                KFTApplication.getInstance().getGlobalPrefs().put(keyPrefix + "_LOCAL", picFile.getAbsoluteFile()).commit();
            }
            return picFile;
        } catch (Exception e) {
            Log.e("download", String.valueOf(e.getMessage()));
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadBanner();
    }

    @Override
    protected void onPostExecute(Object result) {
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[]) values);
    }
}
