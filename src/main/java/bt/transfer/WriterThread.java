/*
 * Sends bytes to the Bluetooth output stream from BtConnection and hosts the Looper whose
 * WriteHandler, published in the static handler, receives write requests. handler stays null until
 * run has executed on this thread, so posting must wait for it. The three write helpers differ in
 * how they wait: writeBytes tries once, writeWithTimeout polls for a connection until a deadline,
 * and write splits large arrays into paced chunks. On an IOException each one closes the stream
 * and returns false.
 */
package bt.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;

public final class WriterThread extends Thread {

    public static Handler handler;
    /**
     * Set by the constructor and shared by all instances; broadcast does nothing while it is null.
     */
    static Context context;

    public WriterThread(Context context) {
        super();
        WriterThread.context = context;
    }

    static void broadcast(Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Checks LinkState, not BtConnection, before writing; false means not connected, no stream, or
     * a failed write.
     */
    private static boolean writeBytes(byte[] data) {
        OutputStream outputStream = null;
        if (!LinkState.isConnected()) {
            return false;
        }
        outputStream = BtConnection.getOutputStream();
        if (outputStream != null) {
            try {
                outputStream.write(data);
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ex1) {
                        ex1.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    static boolean writeWithTimeout(byte[] data, int timeout) {
        long startTime = System.currentTimeMillis();
        OutputStream outputStream = null;
        // The loop spins without sleeping while the connection is down, and a null stream also
        // keeps it polling; the first failed write ends it with false.
        while ((System.currentTimeMillis() - startTime) <= timeout) {
            if (BtConnection.isConnected()) {
                outputStream = BtConnection.getOutputStream();
                if (outputStream != null) {
                    try {
                        outputStream.write(data);
                        return true;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException ex1) {
                                ex1.printStackTrace();
                            }
                        }
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Arrays up to 1536 bytes go out in one write, larger ones in 1536-byte chunks with about 120
     * ms of busy waiting between them. For 4000 bytes: 1536 at offset 0, 1536 at offset 1536, then
     * the remaining 928 at 3072.
     */
    static boolean write(byte[] data) {
        int offset = 0;
        if (data.length <= 1536) {
            return writeBytes(data);
        } else {
            int remaining = data.length;
            // Each pass re-reads the stream and the link state, so a disconnect between chunks
            // ends the send with false.
            while (LinkState.isConnected()) {
                OutputStream bluetoothOutputStream = BtConnection.getOutputStream();
                if (bluetoothOutputStream == null) {
                    return false;
                } else {
                    try {
                        if (remaining < 1536) {
                            bluetoothOutputStream.write(data, offset, remaining);
                            return true;
                        } else {
                            bluetoothOutputStream.write(data, offset, 1536);
                            long startTime = System.currentTimeMillis();
                            while ((System.currentTimeMillis() - startTime) <= 120) {
                            }
                            remaining = remaining - 1536;
                            offset = offset + 1536;
                            // Reached when the length is an exact multiple of 1536: 3072 bytes
                            // return after the second chunk with no empty trailing write.
                            if (remaining <= 0) {
                                return true;
                            } else {
                                continue;
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        if (bluetoothOutputStream != null) {
                            try {
                                bluetoothOutputStream.close();
                            } catch (IOException ex1) {
                                ex1.printStackTrace();
                            }
                        }
                        break;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public final void run() {
        // prepare must come before the handler is created so the handler binds to this thread's
        // Looper; loop blocks until the Looper quits.
        Looper.prepare();
        handler = new WriteHandler();
        Looper.loop();
    }
}
