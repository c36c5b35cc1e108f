/*
 * Check-change listener that passes each new switch state, with the preference store it was built
 * with, to OrderListActivity.saveEkasaExempt. The button argument is ignored.
 */
package com.brivofen.pos.ui.activity.order;

import android.widget.CompoundButton;

import com.brivofen.core.util.SharePreferenceUtils;

final class EkasaExemptSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SharePreferenceUtils prefs;

    EkasaExemptSwitchListener(SharePreferenceUtils prefs) {
        this.prefs = prefs;
    }

    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        OrderListActivity.saveEkasaExempt(prefs, isChecked);
    }
}
