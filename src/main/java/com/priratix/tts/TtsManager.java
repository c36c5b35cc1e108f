/*
 * Manages voice packages for spoken amounts and the converter that uses them. download fetches
 * <type>.zip into too/tts/ on external storage when asked to override or when the zip is missing;
 * DownloadCallback saves it, and UnzipCallback extracts it and calls initConfig. initConfig reads
 * tts_<type>.json from the extracted folder, points its directories at local folders and loads the
 * result into the singleton's NumberSpeaker. convert then uses that converter to turn an amount
 * into a clip path. The config, its JSON and the converter are shared through the singleton
 * instance.
 */
package com.priratix.tts;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.PathUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;
import com.c.a.NumberSpeaker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import android.app.ProgressDialog;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TtsManager {

    private static TtsManager instance;

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. Adding the
     * separator keeps a sibling such as tts2 from passing as inside tts.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    /**
     * Entries whose path resolves outside descDir are logged and skipped, and a failure on one
     * file is logged while the loop goes on. Folder paths are joined by plain concatenation, so
     * descDir is expected to end in a separator.
     */
    public static int unzip(File zipFile, String descDir) throws Exception {
        int len = 0;
        ZipFile zf = new ZipFile(zipFile);
        for (Enumeration<?> entries = zf.entries(); entries.hasMoreElements(); ) {
            ZipEntry entry = ((ZipEntry) entries.nextElement());
            if (entry.isDirectory()) {// 说明压缩存在文件夹
                String outPath = (descDir + entry.getName());
                String outPath1 = new String(outPath.getBytes());
                File file = new File(outPath1);
                if (!isInsideDir(new File(descDir), file)) {
                    Log.e("unzipFile", "entry outside target directory: " + entry.getName());
                    continue;
                }
                file.mkdirs();
                continue;
            }
            try {
                File outFile = new File(descDir, entry.getName());
                if (!isInsideDir(new File(descDir), outFile)) {
                    Log.e("unzipFile", "entry outside target directory: " + entry.getName());
                    continue;
                }
                if (!outFile.exists()) {
                    // The parent folder is created first, since the zip may have no entry for
                    // that directory. A failure is logged and the rest continue.
                    outFile.getParentFile().mkdirs();
                    outFile.createNewFile();
                }
                // An existing file is truncated and overwritten, so a new download replaces
                // earlier clips.
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(outFile));
                     InputStream is = new BufferedInputStream(zf.getInputStream(entry))) {
                    int readLen = 0;
                    byte[] buf = new byte[1024];
                    while ((readLen = is.read(buf, 0, 1024)) != -1) {
                        os.write(buf, 0, readLen);
                    }
                }
            } catch (Exception e) {
                Log.e("unzipFile", e.getMessage());
            }
        }
        zf.close();
        return len;
    }

    /**
     * Lazily creates the single instance under a lock on the class. It checks again inside the
     * lock so that two threads create only one instance.
     */
    public static TtsManager getInstance() {
        if (instance == null) {
            synchronized (TtsManager.class) {
                if (instance == null) {
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    private String json;
    private TtsConfig config;
    private final NumberSpeaker converter = new NumberSpeaker();
    
    /**
     * Maps the whole file and decodes it with the platform default charset. Any failure, such as a
     * missing file, gives an empty string instead of an exception.
     */
    private static String readFile(String path) {
        try {
            File file = new File(path);
            try (FileInputStream inputStream = new FileInputStream(file)) {
                FileChannel fileChannel = inputStream.getChannel();
                MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
                Charset charset = Charset.defaultCharset();
                CharBuffer charBuffer = charset.decode(byteBuffer);
                return charBuffer.toString();
            }
        } catch (Exception e) {
            return "";
        }
    }

    static final void cancelProgress(ProgressDialog dialog) {
        dialog.cancel();
    }

    /**
     * The dialog is shown before the request is enqueued and is dismissed by the callbacks. With
     * override false and the zip already present, nothing happens, not even a config reload.
     */
    public final void download(final Activity activity, final String taskTypeName, boolean override) {
        // The voice package server comes from the "TtsDownloadUrl" setting (a folder URL ending
        // in "/"); without it the vendor's address is used.
        String downloadPath = PreferenceManager.getInstance().getAppGlobalPrefs()
                .getString("TtsDownloadUrl", "https://tts-files.example/download/pos/tts/");
        String fileName = taskTypeName + ".zip";
        String urlPath = downloadPath + fileName;
        // The zip is saved as too/tts/<type>.zip, in the same folder that UnzipCallback extracts
        // into.
        final File folder = new File(Environment.getExternalStorageDirectory(), "/too/tts/");
        fileName = new File(folder, fileName).getPath();
        
        if (override || !new File(fileName).exists()) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(0);
            progressDialog.setMessage(activity.getString(R.string.upd_is_downloading));
            progressDialog.setTitle(activity.getString(R.string.upd_hint));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setOnCancelListener(new CancelListener(progressDialog));
            progressDialog.show();
            TtsManager manager = getInstance();
            UnzipCallback unzipCallback = new UnzipCallback(this, folder, activity, taskTypeName, progressDialog);
            // OkHttp applies the 5-second read timeout to each read, not to the whole download.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS);
            Request request = new Request.Builder().url(urlPath).build();
            builder.build().newCall(request).enqueue(new DownloadCallback(manager, fileName, unzipCallback));
        }
    }

    /**
     * The amount goes in through String.valueOf, so 12.5 becomes "12.5" and 3 becomes "3.0". The
     * result comes back through ConvertCallback.
     */
    public final void convert(Context context, double amount, PathCallback callback) {
        converter.convert(String.valueOf(amount), new ConvertCallback(this, callback, context));
    }

    /**
     * With taskType "en", clips are read from too/tts/en/, joined amounts go to
     * too/tts/amount/en/, and the config is too/tts/en/tts_en.json. Without that JSON file an
     * empty config is loaded. Exceptions are caught here and not rethrown.
     */
    public final void initConfig(Context context, String taskType) {
        try {
            String ttsType = "/" + taskType + "/";
            File basePath = new File(Environment.getExternalStorageDirectory(), "/too/tts/");
            final File ttsPath = new File(basePath, ttsType);
            final File amountPath = new File(basePath, "/amount/" + taskType + "/");
            final File configFile = new File(basePath, ttsType + String.format("tts_%s.json", taskType));

            PathUtil.mkDirs(context, ttsPath.getPath());
            PathUtil.mkDirs(context, amountPath.getPath());

            if (configFile.exists()) {
                // The parsed directory fields are replaced, so the config always points at the
                // local folders built above.
                config = Json2Bean.getT(readFile(configFile.getPath()), TtsConfig.class);
                config.ttsDir = ttsPath.getPath();
                config.amountDir = amountPath.getPath();
            } else {
                config = new TtsConfig();
            }

            TtsManager instance = getInstance();
            try {
                instance.config = config;
                instance.json = Json2Bean.toJsonFromBean(config);
                instance.converter.loadConfig(instance.json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }
}
