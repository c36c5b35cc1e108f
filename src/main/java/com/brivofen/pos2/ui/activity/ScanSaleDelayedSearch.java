/*
 * Delayed search posted by ScanSaleKeyListener: it trims the text of autoTextView, writes it back
 * and starts the activity's search.
 */
package com.brivofen.pos2.ui.activity;

final class ScanSaleDelayedSearch implements Runnable {
    final ScanSaleKeyListener keyListener;

    ScanSaleDelayedSearch(ScanSaleKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override public void run() {
        String productNumber = keyListener.activity.autoTextView.getText().toString().trim();
        if (keyListener.activity.autoTextView != null) {
            // Writing the trimmed value back drops spaces around the scanned code before the
            // search starts.
            keyListener.activity.autoTextView.setText(productNumber);
            ScanSaleActivity.doSearch(keyListener.activity);
        }
    }
}
