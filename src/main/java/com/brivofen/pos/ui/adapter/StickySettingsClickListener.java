/*
 * Passes a click on a settings row to the adapter's listener, but only when the setting is
 * non-null, the row's view type is 0 and a listener is set.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.pos.db.product.Settings;

final class StickySettingsClickListener implements View.OnClickListener {
    final StickySettingsAdapter adapter;
    final Settings settings;
    final int position;

    StickySettingsClickListener(StickySettingsAdapter stickySettingsAdapter, Settings settings, int position) {
        this.adapter = stickySettingsAdapter;
        this.settings = settings;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // If any check fails, the click does nothing and no exception is raised.
        if ((this.settings != null) && (this.adapter.getItemViewType(this.position) == 0) && (this.adapter.listener != null)) {
            this.adapter.listener.onTextItemClick(this.settings);
        }
    }
}
