/*
 * Passes each change of the USB checkbox to SerialPortDialog.refreshUsbPorts, along with the
 * stored port path and the spinner and label to refill.
 */
package com.brivofen.pos.label;

import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

final class SerialCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final SerialPortDialog serialPortDialog;
    /**
     * This is captured when the dialog opens, so the stored port is selected again each time
     * toggling rebuilds the list.
     */
    private final String serialPortPath;
    private final Spinner spPortPath;
    private final TextView usbTxt;

    SerialCheckedListener(SerialPortDialog serialPortDialog, String serialPortPath, Spinner spPortPath, TextView usbTxt) {
        this.serialPortDialog = serialPortDialog;
        this.serialPortPath = serialPortPath;
        this.spPortPath = spPortPath;
        this.usbTxt = usbTxt;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        serialPortDialog.refreshUsbPorts(serialPortPath, spPortPath, usbTxt, isChecked);
    }
}
