/*
 * Opens SysSettingsActivity with isMeal set to false in its bundle, then calls terminate(null) on
 * the serial port activity once the jump has been started.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.priratix.meal.activity.SysSettingsActivity;

final class OpenSysSettingsListener implements View.OnClickListener {

    private final SerialPortActivity activity;

    OpenSysSettingsListener(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        // isMeal is always false from this screen.
        b.putBoolean("isMeal", false);
        UIHelper.jumpActivityWithBundle(activity.mActivity, SysSettingsActivity.class, b);
        activity.terminate(null);
    }
}
