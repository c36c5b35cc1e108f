/*
 * Callback that tells a settings screen which SysMenu entry was chosen.
 */
package com.priratix.meal.activity;

import com.priratix.meal.bean.SysMenu;

public interface SysMenuSelectListener {
    void onMenuSelected(SysMenu sysMenu);
}
