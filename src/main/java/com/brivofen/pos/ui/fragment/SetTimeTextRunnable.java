/*
 * UI-thread step posted by ClockTask that writes the formatted time into the fragment's time text,
 * checking the view for null again at run time.
 */
package com.brivofen.pos.ui.fragment;

final class SetTimeTextRunnable implements Runnable {
    private final ClockTask task;
    private final String    text;

    SetTimeTextRunnable(final ClockTask task, final String text) {
        this.task = task;
        this.text = text;
    }

    @Override
    public final void run() {
        if (this.task.fragment.timeText != null) {
            this.task.fragment.timeText.setText(this.text);
        }
    }
}
