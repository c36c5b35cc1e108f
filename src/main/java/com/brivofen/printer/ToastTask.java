package com.brivofen.printer;

import android.content.Context;
import android.os.Handler;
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
     * The toast is shown on the main Looper so that no background thread has to loop,
     * and any exception is swallowed.
     */
    @Override
    public final void run() {
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        ToastUtil.getInstance().toast2(context, message);
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }
}
