/*
 * Persists a check box state: each toggle writes the new value under the key Sp_SKEnableCard5Cent
 * and commits it at once, with no other effect on the fragment.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.CompoundButton;

import com.brivofen.core.util.SharePreferenceUtils;

final class Card5CentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DailyKnotFragment fragment;
    final SharePreferenceUtils utils;

    Card5CentCheckedListener(DailyKnotFragment fragment, SharePreferenceUtils utils) {
        this.fragment = fragment;
        this.utils = utils;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.utils.put("Sp_SKEnableCard5Cent", isChecked).commit();
    }
}
