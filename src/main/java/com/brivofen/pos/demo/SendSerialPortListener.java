/*
 * Click handler that raises the activity's send count and then sends "P" over the serial port. The
 * count is appended after each received chunk in the text view.
 */
package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.serialport.SerialPortUtils;

final class SendSerialPortListener implements View.OnClickListener {
    final UsbActivity usbActivity;
    final SerialPortUtils serialPortUtils;
    
    SendSerialPortListener(UsbActivity usbActivity, SerialPortUtils serialPortUtils) {
        this.usbActivity = usbActivity;
        this.serialPortUtils = serialPortUtils;
    }
    
    @Override
    public final void onClick(final View view) {
        ++usbActivity.sendCount;
        serialPortUtils.sendSerialPort("P");
    }
}
