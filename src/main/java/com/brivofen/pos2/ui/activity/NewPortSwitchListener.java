/*
 * A hidden switch that counts clicks. From the fourth click on, it stores NewSerialPort=true in
 * the app's global prefs and shows a toast saying the new serial port management is active.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.support.PreferenceManager;

final class NewPortSwitchListener implements View.OnClickListener {

    final SerialPortActivity activity;

    /**
     * Never reset, so every click after the third writes the flag again and repeats the toast.
     */
    int clickCount;

    NewPortSwitchListener(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        clickCount++;
        if (clickCount > 3) {
            PreferenceManager.getInstance().getAppGlobalPrefs().put("NewSerialPort", true).commit();
            ToastUtil.getInstance().showToast(this.activity.mActivity, "已切换到新串口管理");
        }
    }
}
