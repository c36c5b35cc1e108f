/*
 * Hidden switch on SysSettingsActivity whose count is never reset. From the fourth click onward,
 * each click stores false under NewSerialPort in the global app preferences and shows a toast
 * saying the old serial port management is active.
 */
package com.priratix.meal.activity;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.support.PreferenceManager;

final class SysSettingsSerialPortListener implements View.OnClickListener {
    int clickCount;
    final SysSettingsActivity activity;

    SysSettingsSerialPortListener(SysSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        clickCount++;
        if (clickCount > 3) {
            PreferenceManager.getInstance().getAppGlobalPrefs().put("NewSerialPort", false).commit();
            ToastUtil.getInstance().showToast(activity.mActivity, "已切换到旧串口管理");
        }
    }
}
