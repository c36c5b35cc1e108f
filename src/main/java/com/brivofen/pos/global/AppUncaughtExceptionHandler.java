package com.brivofen.pos.global;

import android.content.Context;

import com.brivofen.core.util.Logger;
import com.brivofen.core.util.SharePreferenceUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a crash before the app dies: the stack trace goes to a file in the day's folder under
 * the log root, and the "Crash" flag (PREFS_CRASH) of the global preferences is set to 1 so the
 * next start uploads the log. The thread's previous handler then runs as before.
 */
public final class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static AppUncaughtExceptionHandler instance;

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private AppUncaughtExceptionHandler() {
    }

    public static synchronized AppUncaughtExceptionHandler getInstance() {
        if (instance == null) {
            instance = new AppUncaughtExceptionHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter trace = new StringWriter();
            ex.printStackTrace(new PrintWriter(trace));
            Date now = new Date();
            File dir = new File(Logger.getLogRoot(), new SimpleDateFormat("yyyyMMdd", Locale.US).format(now));
            dir.mkdirs();
            File file = new File(dir, "crash-" + new SimpleDateFormat("HHmmss", Locale.US).format(now) + ".txt");
            try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
                out.println("thread: " + thread.getName());
                out.print(trace);
            }
            new SharePreferenceUtils(context, "APP_GLOBAL").put(KFTConst.PREFS_CRASH, 1).commit();
        } catch (Exception ignored) {
            // recording the crash must not hide it
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
