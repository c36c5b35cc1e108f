package com.brivofen.pos.global;

import android.content.Context;

import com.brivofen.core.util.Logger;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.PatchDialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records a crash before the app dies: the stack trace is added to crash.log in the day's folder
 * under the log root, and the "Crash" flag (PREFS_CRASH) of the global preferences is set to 1 so
 * the next start uploads the log. Then the crash dialog (PatchDialogActivity) is opened with the
 * trace, and the thread's previous handler runs as before.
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
            try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(dir, "crash.log"), true), "UTF-8"))) {
                out.println(new SimpleDateFormat("HH:mm:ss", Locale.US).format(now) + " thread: " + thread.getName());
                out.print(trace);
            }
            new SharePreferenceUtils(context, "APP_GLOBAL").put(KFTConst.PREFS_CRASH, 1).commit();
            context.startActivity(PatchDialogActivity.createIntent(context, context.getString(R.string.app_name), trace.toString()));
        } catch (Exception ignored) {
            // recording the crash must not hide it
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
