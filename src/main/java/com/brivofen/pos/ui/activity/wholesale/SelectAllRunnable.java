/*
 * Runnable that focuses the activity's autoTextView and selects all its text. It reaches the
 * activity through the ArtNumNumberInputKeyListener it was built with.
 */
package com.brivofen.pos.ui.activity.wholesale;

final class SelectAllRunnable implements Runnable {
    final ArtNumNumberInputKeyListener inputListener;

    SelectAllRunnable(ArtNumNumberInputKeyListener inputListener) {
        this.inputListener = inputListener;
    }

    @Override
    public final void run() {
        this.inputListener.activity.autoTextView.findFocus();
        this.inputListener.activity.autoTextView.requestFocus();

        // A selection from 0 to length() covers the whole current text; for empty text both ends
        // are 0.
        this.inputListener.activity.autoTextView.setSelection(0, this.inputListener.activity.autoTextView.length());
    }
}
