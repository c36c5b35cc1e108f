/*
 * Selects all text in the search box and focuses it. SearchTextWatcher posts it 200 ms after each
 * submit, repeating that select-and-focus.
 */
package com.brivofen.pos.ui.activity.main;

final class FocusSelectRunnable implements Runnable {
    final SearchTextWatcher parent;

    FocusSelectRunnable(SearchTextWatcher parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.autoTextView.setSelection(0, parent.activity.autoTextView.length());
        parent.activity.autoTextView.requestFocus();
    }
}
