/*
 * Delayed search posted by ScanSaleEnterKeyListener: it logs the trimmed text of autoTextView with
 * the triggering key code, writes the trimmed text back and calls the activity's search.
 */
package com.brivofen.pos2.ui.activity;

import android.util.Log;

final class ScanSaleEnterSearchRunnable implements Runnable {
    final ScanSaleEnterKeyListener listener;
    /**
     * Key code of the key that created this runnable; it is used only in the log line.
     */
    final int keyCode;

    ScanSaleEnterSearchRunnable(ScanSaleEnterKeyListener listener, int keyCode) {
        this.listener = listener;
        this.keyCode = keyCode;
    }

    @Override public void run() {
        String productNumber = listener.activity.autoTextView.getText().toString().trim();
        Log.e("QSFGY", productNumber + "--33--" + keyCode);
        if (listener.activity.autoTextView != null) {
            listener.activity.autoTextView.setText(productNumber);
            ScanSaleActivity.doSearch(listener.activity);
        }
    }
}
