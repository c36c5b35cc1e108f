/*
 * Actions on a printer index and its menu; onSave also carries a cashier flag.
 */
package com.priratix.meal.adapter;

import com.priratix.meal.bean.SysMenu;

public interface PrinterActionListener {
    void onSave(int index, SysMenu menu, boolean cashier);
    void onTest(int index, SysMenu menu);
    void onEdit(int index, SysMenu menu);
}
