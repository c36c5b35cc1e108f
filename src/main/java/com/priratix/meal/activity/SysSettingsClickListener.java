/*
 * Forwards clicks from views bound on SysSettingsActivity to clickEvent, which tells the sources
 * apart by the view argument. DebouncingOnClickListener drops rapid repeat clicks first.
 */
package com.priratix.meal.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SysSettingsClickListener extends DebouncingOnClickListener {
    final SysSettingsActivity_ViewBinding binding;
    final SysSettingsActivity activity;

    SysSettingsClickListener(SysSettingsActivity_ViewBinding binding, SysSettingsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickEvent(view);
    }
}
