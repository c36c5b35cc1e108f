/*
 * Collects a fixed number of raw bytes, expectedLength, one per call, and broadcasts them through
 * ReadThread once all are in. Callers set expectedLength, startTime and timeout first. If the
 * deadline passes, a broadcast with no bytes and the correct flag false goes out instead. mode
 * tracks the outcome, and stop makes isRunning report false.
 */
package bt.transfer;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import java.util.Arrays;

final class ReceiveBuffer {

    static boolean enabled = true;
    public static final int RECEIVEBUFFER_NODATA = 1;
    public static final int RECEIVEBUFFER_CUTBUFFER = 2;
    public static final int RECEIVEBUFFER_TIMEOUT = 3;
    public static int mode = RECEIVEBUFFER_NODATA;
    static public int expectedLength;
    public static int timeout;
    public static long startTime;
    /**
     * Starts at 1024 bytes and is enlarged once to expectedLength when a longer block arrives.
     */
    public static byte[] buffer = new byte[1024];
    public static int count;
    public static byte[] packageData;

    public static boolean isRunning() {
        if (mode != RECEIVEBUFFER_CUTBUFFER) {
            return true;
        }
        return false;
    }

    public static void onByte(int value) {
        // The deadline is checked before the byte, so no further bytes are stored once it has
        // passed.
        if (System.currentTimeMillis() - startTime > timeout) {
            mode = RECEIVEBUFFER_TIMEOUT;
            Intent readIntent = new Intent("ACTION_READTHREADRECEIVES");
            String mac;
            readIntent.putExtra("EXTRA_PCMDPACKAGE", packageData);
            readIntent.putExtra("", expectedLength);
            readIntent.putExtra("EXTRA_READTHREADRECEIVEBYTES", new byte[0]);
            readIntent.putExtra("EXTRA_READTHREADRECEIVECORRECT", false);
            mac = BtConnection.getDeviceAddress();
            if (mac != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
                readIntent.putExtra("android.bluetooth.device.extra.DEVICE", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
            }
            ReadThread.broadcast(readIntent);
            return;
        } if (value != -1) {
            // Growth happens only when the buffer is full and more bytes are still expected: with
            // expectedLength 3000, the 1025th byte grows it to 3000.
            if (count >= buffer.length && count < expectedLength) {
                buffer = Arrays.copyOf(buffer, expectedLength);
            }
            // The bounds check drops any byte that would overflow the buffer.
            if (count >= 0 && count < buffer.length) {
                buffer[count] = (byte) value;
                count=count+1;
            }
        }
        // This is checked even when value is -1, so an expectedLength of 0 with count 0 reports at
        // once with an empty block.
        if (count == expectedLength) {
            mode = RECEIVEBUFFER_NODATA;
            Intent readIntent = new Intent("ACTION_READTHREADRECEIVES");
            String mac;
            readIntent.putExtra("EXTRA_PCMDPACKAGE", packageData);
            readIntent.putExtra("", expectedLength);
            readIntent.putExtra("EXTRA_READTHREADRECEIVEBYTES", ByteUtils.copyOfRange(buffer, 0, expectedLength));
            readIntent.putExtra("EXTRA_READTHREADRECEIVECORRECT", true);
            mac = BtConnection.getDeviceAddress();
            if (mac != null && BluetoothAdapter.checkBluetoothAddress(mac)) {
                readIntent.putExtra("android.bluetooth.device.extra.DEVICE", BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac));
            }
            ReadThread.broadcast(readIntent);
        }
    }

    public static void stop() {
        mode = RECEIVEBUFFER_CUTBUFFER;
    }
}
