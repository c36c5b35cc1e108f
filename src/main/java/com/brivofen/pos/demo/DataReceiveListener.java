package com.brivofen.pos.demo;

import android.util.Log;

import com.brivofen.serialport.SerialPortUtils;

final class DataReceiveListener implements SerialPortUtils.OnDataReceiveListener {
    final UsbActivity usbActivity;
    /**
     * One reusable task runs for each chunk. It reads the activity field, not the buffer
     * passed in.
     */
    Runnable updateTextTask;
    
    DataReceiveListener(UsbActivity usbActivity) {
        this.usbActivity = usbActivity;
        updateTextTask = new AppendReceivedTextTask(this);
    }
    
    @Override
    public final void onDataReceive(final byte[] buffer, final int size) {
        Log.d(usbActivity.tag, "进入数据监听事件中。。。" + new String(buffer));
        // Stored on the activity because the posted Runnable takes no arguments.
        //需要把更新UI部分放在UIhandler的runnable里面，才能更新UI
        usbActivity.handler.post(new Runnable() {
            @Override
            public void run() {
                usbActivity.receivedData = buffer;
                updateTextTask.run();
            }
        });
    }
}
