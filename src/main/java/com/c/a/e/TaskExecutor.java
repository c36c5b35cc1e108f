/*
 * Lazily created shared instance holding one single-thread executor. Submitted tasks therefore run
 * one at a time, in submission order, off the caller's thread.
 */
package com.c.a.e;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static TaskExecutor instance;

    private ExecutorService executor = null;

    public TaskExecutor() {
        executor = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    /**
     * Returns the executor itself, not the task's Future.
     */
    public final ExecutorService submit(Runnable runnable) {
        executor.submit(runnable);
        return executor;
    }
}
