/*
 * Handles one download request at a time on the IntentService worker. onHandleIntent reads the
 * extras. download streams the body to the file through a callback that updates the notification
 * (type 1 only) and broadcasts the percent in every case. Only after a completed download is
 * install called. A failure while downloading deletes the partial file and broadcasts EXTRA_ERROR
 * instead, so a receiver gets percents up to 100 or an error. Install failures are only logged.
 */
package com.brivofen.update.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.brivofen.core.util.Logger;
import com.brivofen.core.util.UnsafeOkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Downloads an APK (extra downUrl) to extra localPath, telling the progress in percent by
 * broadcast ({@link #ACTION}); type 1 shows it in a notification (extras notifyId, appName, icRes)
 * instead. When the file is complete the installer is opened on it.
 */
public class DownloadService extends IntentService {

    /** The broadcast UpdateUtils' receiver listens for. */
    public static final String ACTION = "android.intent.action.MY_RECEIVER";
    /**
     * These extra keys are read by DownloadReceiver, which checks the error text first and the int
     * percent only when no error is present.
     */
    public static final String EXTRA_PROGRESS = "progress";
    public static final String EXTRA_ERROR = "error";

    /**
     * Used as both the channel id and its name. It is created on API 26 and above before each
     * progress notification.
     */
    private static final String CHANNEL = "download";

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("downUrl");
        File file = new File(intent.getStringExtra("localPath"));
        // Defaults when extras are absent: type 2, so progress is broadcast only; notify id 1000;
        // icon 0, which later falls back to the system download icon.
        int type = intent.getIntExtra("type", 2);
        int notifyId = intent.getIntExtra("notifyId", 1000);
        String appName = intent.getStringExtra("appName");
        int icon = intent.getIntExtra("icRes", 0);
        try {
            download(url, file, progress -> {
                if (type == 1) {
                    notifyProgress(notifyId, appName, icon, progress);
                }
                // setPackage limits delivery of the progress broadcast to this app's own
                // receivers.
                sendBroadcast(new Intent(ACTION).setPackage(getPackageName()).putExtra(EXTRA_PROGRESS, progress));
            });
        } catch (Exception e) {
            Logger.e("DownloadService", "download " + url + ": " + e);
            // Removes the partial file so that no incomplete APK is left at localPath.
            file.delete();
            // String.valueOf turns a null exception message into the text "null", so
            // DownloadReceiver's non-null check still treats it as an error.
            sendBroadcast(new Intent(ACTION).setPackage(getPackageName()).putExtra(EXTRA_ERROR, String.valueOf(e.getMessage())));
            return;
        }
        try {
            install(file);
        } catch (Exception e) {
            Logger.e("DownloadService", "install " + file + ": " + e);
        }
    }

    interface ProgressListener {
        void onProgress(int percent);
    }

    /** Copies the URL's body to the file, telling each new whole percent (when the size is known) and 100 at the end. */
    static void download(String url, File file, ProgressListener listener) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(UnsafeOkHttpClient.getSSLSocketFactory());
            ((HttpsURLConnection) conn).setHostnameVerifier((host, session) -> true);
        }
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(60000);
        // Any code other than 200 ends the download as an IOException, including 206 and a
        // redirect that is not followed.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new java.io.IOException("HTTP " + code);
        }
        // This is -1 when the server sends no length. Every percent then computes as 0, so only a
        // single 0 and the final 100 are told.
        long total = conn.getContentLengthLong();
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long done = 0;
            // Starts below 0 so that the first chunk's percent, even 0, is reported once.
            int told = -1;
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                done += n;
                // done * 100 is computed in long, so large files do not overflow. For example,
                // total 1000 with chunks ending at 5 and 9 bytes gives 0 both times, and 0 is told
                // once.
                int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // 100 is held back here and sent only after the streams close, so receivers do not
                // see 100 while the file is still open for writing.
                if (percent > told && percent < 100) {
                    told = percent;
                    listener.onProgress(percent);
                }
            }
        } finally {
            conn.disconnect();
        }
        // This is reached whenever the stream ends, even if fewer bytes than the content length
        // arrived.
        listener.onProgress(100);
    }

    private void notifyProgress(int id, String title, int icon, int progress) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            // Creating a channel that already exists is allowed, so repeating this for each update
            // keeps one channel.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(this, CHANNEL);
        } else {
            b = new Notification.Builder(this);
        }
        b.setContentTitle(title).setContentText(progress + "%").setProgress(100, progress, false)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_sys_download);
        // Reusing the same id replaces the previous notification, so one bar advances instead of
        // many notifications stacking up.
        nm.notify(id, b.build());
    }

    /** Opens the installer on the APK, when the device has one. */
    private void install(File apk) {
        // NEW_TASK is needed because the activity is started from a Service context.
        Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).setDataAndType(
                    FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", apk), "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        // Starting with no matching activity would throw ActivityNotFoundException. This check
        // skips the install without any message.
        if (!getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            startActivity(intent);
        }
    }
}
