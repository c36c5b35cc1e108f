/*
 * Callbacks for the test and edit actions on a SysMenu at a list position.
 */
package com.priratix.meal.adapter;

import com.priratix.meal.bean.SysMenu;

public interface SysMenuListener {
    void onTest(int position, SysMenu sysMenu);
    void onEdit(int position,SysMenu sysMenu);
}
