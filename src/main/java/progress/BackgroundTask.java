package progress;

/**
 * Work that ProgressRunner runs off the UI thread, behind its progress dialog.
 */
public abstract class BackgroundTask {
    public abstract void run(ProgressRunner runner);
}
