/*
 * Click handler for product sync. In new sale mode it first turns the OPEN_SYNC_PRODUCT preference
 * off with a synchronous commit, which stops ClockTask's timed sync, and then it always shows the
 * fragment's sync dialog.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.SharePreferenceUtils;

final class SyncToggleClickListener implements View.OnClickListener {
    final NavBarFragment fragment;
    final SharePreferenceUtils prefs;

    SyncToggleClickListener(final NavBarFragment fragment, final SharePreferenceUtils prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(final View v) {
        if (this.fragment.isNewSaleMode) {
            this.prefs.put("OPEN_SYNC_PRODUCT", false).commit();
        }
        this.fragment.showSyncProductDialog();
    }
}
