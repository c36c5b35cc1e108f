/*
 * Click handler that closes the serial port through the one SerialPortUtils instance that
 * UsbActivity also gives to the open and send listeners and to the data receiver.
 */
package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.serialport.SerialPortUtils;

final class CloseSerialPortListener implements View.OnClickListener {
    final UsbActivity usbActivity;
    final SerialPortUtils serialPortUtils;
    
    CloseSerialPortListener(UsbActivity usbActivity, SerialPortUtils serialPortUtils) {
        this.usbActivity = usbActivity;
        this.serialPortUtils = serialPortUtils;
    }
    
    @Override
    public final void onClick(final View view) {
        serialPortUtils.closeSerialPort();
    }
}
