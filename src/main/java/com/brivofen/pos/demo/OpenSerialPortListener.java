/*
 * Click handler that opens the serial port through the shared SerialPortUtils, passing null and 0
 * as its two arguments. Incoming data then reaches the DataReceiveListener that UsbActivity
 * registers on the same instance.
 */
package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.serialport.SerialPortUtils;

final class OpenSerialPortListener implements View.OnClickListener {
    final UsbActivity usbActivity;
    final SerialPortUtils serialPortUtils;
    
    OpenSerialPortListener(UsbActivity usbActivity, SerialPortUtils serialPortUtils) {
        this.usbActivity = usbActivity;
        this.serialPortUtils = serialPortUtils;
    }
    
    @Override
    public final void onClick(final View view) {
        serialPortUtils.openSerialPort(null, 0);
    }
}
