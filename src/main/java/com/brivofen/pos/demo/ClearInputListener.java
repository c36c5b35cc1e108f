/*
 * Click handler that empties the scan screen's search input and its message view together, by
 * writing empty text into both of the activity's views.
 */
package com.brivofen.pos.demo;

import android.view.View;

final class ClearInputListener implements View.OnClickListener {
    private final ScanActivity activity;

    ClearInputListener(ScanActivity scanActivity) {
        activity = scanActivity;
    }

    @Override
    public final void onClick(View view) {
        ScanActivity scanActivity = activity;
        scanActivity.searchInput.setText("");
        scanActivity.messageView.setText("");
    }
}
