/*
 * On click, flips the activity's USB mode, relabels the toggle and commits the new value under the
 * key of the currently selected device.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

final class UsbToggleListener implements View.OnClickListener {
    final SerialPortActivity activity;

    UsbToggleListener(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.usbMode = !activity.usbMode;
        activity.usbToggleView.setText(activity.usbMode ? "转串口" : "转USB");
        activity.globalPrefs.put(activity.usbFlagKey, activity.usbMode).commit();
    }
}
