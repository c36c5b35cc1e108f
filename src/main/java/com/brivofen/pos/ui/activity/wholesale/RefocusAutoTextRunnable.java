/*
 * Delayed task posted by NumberInputKeyListener that moves focus back to the search field and
 * selects all of its text, so the next entry replaces it.
 */
package com.brivofen.pos.ui.activity.wholesale;

final class RefocusAutoTextRunnable implements Runnable {
    final NumberInputKeyListener listener;

    RefocusAutoTextRunnable(NumberInputKeyListener numberInputKeyListener) {
        this.listener = numberInputKeyListener;
    }

    @Override
    public final void run() {
        this.listener.activity.autoTextView.findFocus();
        this.listener.activity.autoTextView.requestFocus();
        this.listener.activity.autoTextView.setSelection(0, this.listener.activity.autoTextView.length());
    }
}
