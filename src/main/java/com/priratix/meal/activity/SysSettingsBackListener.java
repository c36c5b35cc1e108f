/*
 * Click listener that closes SysSettingsActivity with finish and does nothing else.
 */
package com.priratix.meal.activity;

import android.view.View;

final class SysSettingsBackListener implements View.OnClickListener {
    private final SysSettingsActivity activity;

    SysSettingsBackListener(SysSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
