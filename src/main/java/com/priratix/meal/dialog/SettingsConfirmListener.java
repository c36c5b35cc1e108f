/*
 * Callback that receives the SysSettings record built or edited when the settings dialog is
 * confirmed.
 */
package com.priratix.meal.dialog;

import com.priratix.meal.bean.SysSettings;

public interface SettingsConfirmListener {

    void onConfirm(SysSettings settings);
}
