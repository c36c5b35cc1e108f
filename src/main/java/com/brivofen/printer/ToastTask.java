package com.brivofen.printer;

import android.content.Context;
import android.os.Looper;

import com.brivofen.core.util.ToastUtil;

final class ToastTask implements Runnable {
    final PrintJobManager owner;
    final Context context;
    final String message;

    ToastTask(PrintJobManager printJobManager, Context ctx, String msg) {
        this.owner = printJobManager;
        this.context = ctx;
        this.message = msg;
    }

    /**
     * A background thread needs its own Looper to show a toast. loop() then blocks this thread,
     * and any exception is swallowed.
     */
    @Override
    public final void run() {
        try {
            Looper.prepare();
            ToastUtil.getInstance().toast2(this.context, this.message);
            Looper.loop();
        } catch (Exception ignored) {
        }
    }
}
