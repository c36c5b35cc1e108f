/*
 * Flips the OPEN_SEARCH_ONLINE flag in the application's global preferences on each click. The new
 * value is mirrored in the switch view and in a toast.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.SwitchView;
import com.brivofen.pos.global.KFTApplication;

/**
 * Toggle the switch view, persist the new flag (default on) and show a toast.
 */
final class SearchOnlineToggleListener implements View.OnClickListener {

    final NavBarFragment fragment;
    final SwitchView switchView;

    SearchOnlineToggleListener(NavBarFragment fragment, SwitchView switchView) {
        this.fragment = fragment;
        this.switchView = switchView;
    }

    @Override
    public void onClick(View v) {
        SharePreferenceUtils prefs = KFTApplication.getInstance().getGlobalPrefs();
        // A missing key reads as true, so the first click on fresh preferences turns online search
        // off.
        boolean openSearchOnline = prefs.getBoolean("OPEN_SEARCH_ONLINE", true);
        if (openSearchOnline) {
            prefs.put("OPEN_SEARCH_ONLINE", false);
            switchView.setChecked(false);
            ToastUtil.getInstance().showToast(fragment.activity, "已关闭");
        } else {
            prefs.put("OPEN_SEARCH_ONLINE", true);
            switchView.setChecked(true);
            ToastUtil.getInstance().showToast(fragment.activity, "已打开");
        }
        // Both branches only stage the new value with put, and this single commit stores whichever
        // value was staged.
        prefs.commit();
    }
}
