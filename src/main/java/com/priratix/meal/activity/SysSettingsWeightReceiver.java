/*
 * Forwards scale readings to SysSettingsActivity. For an act.read.data broadcast, matched ignoring
 * case, the data string extra goes to eScaleFragment.setWeight. The reading is dropped while that
 * fragment is null, and other actions are ignored.
 */
package com.priratix.meal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SysSettingsWeightReceiver extends BroadcastReceiver {
    final SysSettingsActivity activity;

    SysSettingsWeightReceiver(SysSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("act.read.data")) {
            String stringExtra = intent.getStringExtra("data");
            if (activity.eScaleFragment != null) {
                activity.eScaleFragment.setWeight(stringExtra);
            }
        }
    }
}
