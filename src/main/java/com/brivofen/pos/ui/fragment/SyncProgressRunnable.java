/*
 * Refreshes the sync progress views from the fragment's counters on the UI thread;
 * ProductSyncCallback2 posts it after each product page.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class SyncProgressRunnable implements Runnable {
    final ProductSyncCallback2 owner;

    SyncProgressRunnable(final ProductSyncCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.outer.fragment.progressText != null) {
            this.owner.outer.fragment.progressText.setVisibility(View.VISIBLE);
            // The text shows the count so far, then the expected size; syncProgressTotal 120 with
            // syncProgressCurrent 500 reads "120/500".
            this.owner.outer.fragment.progressText
                    .setText(this.owner.outer.fragment.syncProgressTotal + "/" + this.owner.outer.fragment.syncProgressCurrent);
        }
        if (this.owner.outer.fragment.syncProgress != null) {
            // syncProgressCurrent sets the bar's maximum and syncProgressTotal its position, so
            // that example fills the bar to 120 of 500.
            this.owner.outer.fragment.syncProgress.setMax((int) this.owner.outer.fragment.syncProgressCurrent);
            this.owner.outer.fragment.syncProgress.setProgress((int) this.owner.outer.fragment.syncProgressTotal);
        }
    }
}
