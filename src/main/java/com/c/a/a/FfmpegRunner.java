/*
 * Loads the native "tts" library when the class is first used. run queues a task on the shared
 * single-thread executor. The task calls the native method a with the arguments and passes its int
 * result to the callback on that thread, with an empty error string.
 */
package com.c.a.a;

import com.c.a.d.ResultListener;
import com.c.a.e.TaskExecutor;

public class FfmpegRunner {
    private static final String TAG = "a";

    static {
        System.loadLibrary("tts");
    }

    private static ResultListener callback;

    private static native int a(String[] args);

    public static void run(String[] args, ResultListener callback) {
        FfmpegRunner.callback = callback;
        TaskExecutor.getInstance().submit(() -> {
            int state = a(args);
            if (callback != null) {
                callback.onResult(state, "");
            }
            FfmpegRunner.callback = null;
        });
    }
}
