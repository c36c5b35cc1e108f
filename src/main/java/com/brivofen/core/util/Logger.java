/*
 * Sends each log line to the Android console and, in file mode, appends it to the current day's
 * text file under the log root. Every level method calls write after Log, and write checks logMode
 * itself, so setLogMode affects every later call. Warnings and errors skip the debugMode check.
 */
package com.brivofen.core.util;

import android.os.Environment;
import android.util.Log;

import com.brivofen.core.global.CoreApp;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: to the console, and in {@link LogMode#KLogConsoleFile} mode also to
 * &lt;log root&gt;/yyyyMMdd/log.txt. Debug, verbose and info lines are written only in debugMode.
 */
public class Logger {

    public enum LogMode {
        KLogConsoleOnly,
        KLogConsoleFile
    }

    /**
     * Read on each v, d and i call, so setting it takes effect at once.
     */
    public static boolean debugMode = false;

    private static LogMode logMode = LogMode.KLogConsoleOnly;

    public static void setLogMode(LogMode mode) {
        logMode = mode;
    }

    /** &lt;external storage&gt;/&lt;package&gt;/log: one folder per day (yyyyMMdd) below it. */
    public static File getLogRoot() {
        File root = new File(new File(Environment.getExternalStorageDirectory(), CoreApp.getInstance().getPackageName()), "log");
        // The mkdirs result is not checked; if the folder is missing, the FileWriter in write
        // throws and that line is dropped.
        root.mkdirs();
        return root;
    }

    public static void v(String tag, String msg) {
        if (debugMode) {
            Log.v(tag, String.valueOf(msg));
            write("V", tag, msg, null);
        }
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (debugMode) {
            Log.d(tag, String.valueOf(msg), tr);
            write("D", tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (debugMode) {
            Log.i(tag, String.valueOf(msg));
            write("I", tag, msg, null);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
        write("W", tag, msg, null);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg, null);
    }

    /**
     * Synchronized so lines from different threads are appended whole, one after another.
     */
    private static synchronized void write(String level, String tag, String msg, Throwable tr) {
        if (logMode != LogMode.KLogConsoleFile) {
            return;
        }
        Date now = new Date();
        // The folder name comes from the same instant as the line's timestamp, so a line written
        // just after midnight starts the new day's folder.
        File dir = new File(getLogRoot(), new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
        dir.mkdirs();
        // Append mode keeps earlier lines, and the writer is closed after each line.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "log.txt"), true))) {
            // For example "14:03:07.250 E/BitmapUtil: save …".
            out.println(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag + ": " + msg);
            if (tr != null) {
                tr.printStackTrace(out);
            }
        } catch (Exception ignored) {
            // the log never stops the app
        }
    }
}
