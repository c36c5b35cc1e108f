/*
 * Shows the fragment for a chosen settings menu only when its code differs from selectedCode,
 * ignoring case. For example, choosing "printer" while "PRINTER" is selected does nothing.
 */
package com.priratix.meal.activity;

import com.priratix.meal.bean.SysMenu;

final class SysSettingsMenuSelectListener implements SysMenuSelectListener {
    final SysSettingsActivity activity;

    SysSettingsMenuSelectListener(SysSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuSelected(SysMenu sysMenu) {
        if (sysMenu.code.equalsIgnoreCase(activity.selectedCode)) {
            return;
        }
        activity.selectedCode = sysMenu.code;
        activity.showMenuFragment(sysMenu);
    }
}
