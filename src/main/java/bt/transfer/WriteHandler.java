package bt.transfer;

import android.os.Handler;
import android.os.Message;

/** Writes the byte array of each message to the Bluetooth link on the writer thread. */
final class WriteHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof byte[]) {
            WriterThread.write((byte[]) msg.obj);
        }
    }
}
