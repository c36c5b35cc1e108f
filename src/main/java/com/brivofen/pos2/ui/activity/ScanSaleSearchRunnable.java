/*
 * Manual search step: it clears the activity's scan buffer and, only while the search input still
 * has focus, writes back its trimmed text and runs the search.
 */
package com.brivofen.pos2.ui.activity;

import android.util.Log;

import com.brivofen.widget.ClearEditText;

final class ScanSaleSearchRunnable implements Runnable {
    final ScanSaleActivity activity;
    final ClearEditText searchInput;

    ScanSaleSearchRunnable(ScanSaleActivity activity, ClearEditText searchInput) {
        this.activity = activity;
        this.searchInput = searchInput;
    }

    @Override public void run() {
        // The buffer is cleared even when the search is then skipped.
        activity.scanBuffer = "";
        String productNumber = searchInput.getText().toString().trim();
        Log.e("SCAN", productNumber + "----手动查询");
        if (searchInput != null && searchInput.hasFocus()) {
            searchInput.setText(productNumber);
            ScanSaleActivity.doSearch(activity);
        }
    }
}
