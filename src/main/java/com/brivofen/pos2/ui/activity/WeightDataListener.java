/*
 * Turns scale frames from the serial port into a broadcast. A frame counts only when it starts
 * with bytes 1, 2 and ends with 3, 4. Its text is lowercased, stripped of "s" and the kg unit
 * markers, and sent as the "weight" extra of the "kft.act.take.weight" intent.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Intent;

import com.brivofen.serialport.ByteUtil;
import com.brivofen.serialport.OnDataReceiveListener;

final class WeightDataListener implements OnDataReceiveListener {
    final SerialPortActivity activity;

    WeightDataListener(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReceive(String name, byte[] data) {
        if (data != null && data.length > 0) {
            try {
                byte first = data[0];
                // A one-byte array throws here, and the empty catch drops it without a broadcast.
                byte second = data[1];
                byte secondLast = data[data.length - 2];
                byte last = data[data.length - 1];
                if (first == 1 && second == 2 && secondLast == 3 && last == 4) {
                    String receivedText = ByteUtil.ByteToString(data);
                    // The longer markers such as "kgw" are removed before plain "kg" so that their
                    // trailing letters do not remain.
                    String filtered = receivedText.toLowerCase().replace("s", "").replace("kgw", "").replace("kgu", "").replace("kgr", "").replace("kgp", "").replace("kgt", "").replace("kg", "");
                    Intent broadcast = new Intent("kft.act.take.weight");
                    broadcast.putExtra("weight", filtered);
                    activity.sendBroadcast(broadcast);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
