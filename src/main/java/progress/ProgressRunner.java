package progress;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shows a progress dialog with a title and message while a BackgroundTask runs on a worker thread
 * (device commands go over the network). execute returns when the task has finished, so a caller
 * can read what the task set right after it; the task posts its toasts and alerts to the UI thread.
 */
public final class ProgressRunner {
    private final ProgressDialog dialog;

    private ProgressRunner(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static void execute(Activity activity, String title, String message, final BackgroundTask task) {
        final ProgressRunner runner = new ProgressRunner(ProgressDialog.show(activity, title, message, true, false));
        Thread worker = new Thread(new Runnable() {
            public void run() {
                task.run(runner);
            }
        }, "progress-task");
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            runner.dialog.dismiss();
        }
    }
}
