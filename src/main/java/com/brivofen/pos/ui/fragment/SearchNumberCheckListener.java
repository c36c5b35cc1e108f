/*
 * Writes each change in a compound button's checked state to the SaleSearchProductNumber key of
 * the given preference store and commits it at once, so no separate save step is needed.
 */
package com.brivofen.pos.ui.fragment;

import android.widget.CompoundButton;

import com.brivofen.core.util.SharePreferenceUtils;

final class SearchNumberCheckListener implements CompoundButton.OnCheckedChangeListener {

    final NavBarFragment fragment;
    final SharePreferenceUtils prefs;

    SearchNumberCheckListener(NavBarFragment fragment, SharePreferenceUtils prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.put("SaleSearchProductNumber", isChecked).commit();
    }
}
