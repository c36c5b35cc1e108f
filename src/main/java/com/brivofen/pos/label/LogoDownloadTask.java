/*
 * Downloads an image URL on a background thread and caches it as a PNG in the banner folder,
 * recording the result in the sale preferences. downloadToFile decodes the stream into a Bitmap,
 * re-encodes it as PNG at quality 100 and stores the absolute file under prefKey plus "_LOCAL", or
 * an empty string when compression fails. Any exception, or a stream that does not decode to a
 * bitmap, yields null and leaves the preferences untouched. onPostExecute does nothing with the
 * result.
 */
package com.brivofen.pos.label;

final class LogoDownloadTask extends android.os.AsyncTask {

    final AppMallLogoLoader owner;
    final String fileName;
    final String url;
    final String prefKey;

    LogoDownloadTask(AppMallLogoLoader owner, String fileName, String url, String prefKey) {
        this.owner = owner;
        this.fileName = fileName;
        this.url = url;
        this.prefKey = prefKey;
    }

    private java.io.File downloadToFile() {
        try {
            java.io.File file = new java.io.File(
                    com.brivofen.core.util.PathUtil.getInstance().getBannerPath(), fileName);
            // An existing file with this name is reused as is, without downloading, checking its
            // content or updating the preference.
            if (file.exists()) {
                return file;
            }
            java.net.URLConnection connection = new java.net.URL(url).openConnection();
            java.io.InputStream input = connection.getInputStream();
            android.graphics.Bitmap bitmap;
            try {
                bitmap =
                    android.graphics.BitmapFactory.decodeStream(new java.io.BufferedInputStream(input));
            } finally {
                // Closed in finally so the network stream is released even when decoding throws.
                input.close();
            }
            if (bitmap == null) {
                return null;
            }
            java.io.FileOutputStream output = new java.io.FileOutputStream(file);
            boolean compressed;
            try {
                compressed = bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
            } finally {
                output.close();
            }
            if (compressed) {
                com.brivofen.pos.support.PreferenceManager.getInstance().getSaleGlobalPrefs()
                        .put(prefKey + "_LOCAL", (Object) file.getAbsoluteFile())
                        .commit();
            } else {
                com.brivofen.pos.support.PreferenceManager.getInstance().getSaleGlobalPrefs()
                        .put(prefKey + "_LOCAL", (Object) "")
                        .commit();
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadToFile();
    }

    @Override
    protected void onPostExecute(Object result) {
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((Integer[]) values);
    }
}
