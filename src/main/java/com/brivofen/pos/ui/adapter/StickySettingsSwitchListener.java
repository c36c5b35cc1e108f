/*
 * Bridges a SwitchView state change to the adapter's listener for one setting. It first moves the
 * switch to the requested state itself, then reports the switch and setting if a listener exists.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.core.widget.OnStateChangedListener;
import com.brivofen.core.widget.SwitchView;
import com.brivofen.pos.db.product.Settings;

final class StickySettingsSwitchListener implements OnStateChangedListener {
    final StickySettingsAdapter adapter;
    final Settings settings;

    StickySettingsSwitchListener(StickySettingsAdapter stickySettingsAdapter, Settings settings) {
        this.adapter = stickySettingsAdapter;
        this.settings = settings;
    }

    @Override
    public final void toggleToOn(SwitchView switchView) {
        // The switch flips even when no listener is set, so the view changes but nothing is
        // reported.
        switchView.toggleSwitch(true);
        if (this.adapter.listener != null) {
            this.adapter.listener.toggleToOn(switchView, this.settings);
        }
    }

    @Override
    public final void toggleToOff(SwitchView switchView) {
        switchView.toggleSwitch(false);
        if (this.adapter.listener != null) {
            this.adapter.listener.toggleToOff(switchView, this.settings);
        }
    }
}
