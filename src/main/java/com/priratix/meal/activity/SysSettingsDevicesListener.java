/*
 * Opens DevicesActivity from SysSettingsActivity and then ends the settings screen through
 * terminate(null). Both steps run on every click, in that order.
 */
package com.priratix.meal.activity;

import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.printer.activity.DevicesActivity;

final class SysSettingsDevicesListener implements View.OnClickListener {
    private final SysSettingsActivity activity;

    SysSettingsDevicesListener(SysSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UIHelper.jumpActivity(activity.mActivity, DevicesActivity.class);
        activity.terminate(null);
    }
}
