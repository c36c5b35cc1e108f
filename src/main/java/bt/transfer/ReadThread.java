package bt.transfer;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

/** Reads the Bluetooth link byte by byte into the packet parser or the receive buffer, and broadcasts their results. */
public final class ReadThread extends Thread {
    static Context context;

    public ReadThread(Context context) {
        ReadThread.context = context;
    }

    static void broadcast(Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void run() {
        InputStream in = BtConnection.getInputStream();
        if (in == null) {
            return;
        }
        try {
            int value;
            while ((value = in.read()) != -1) {
                if (ReceiveBuffer.mode != ReceiveBuffer.RECEIVEBUFFER_NODATA) {
                    ReceiveBuffer.onByte(value);
                } else {
                    PacketParser.parseByte(value);
                }
            }
        } catch (IOException ignored) {
            // the link was closed
        }
    }
}
