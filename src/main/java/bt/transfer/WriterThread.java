package bt.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;

public final class WriterThread extends Thread {

    public static Handler handler;
    static Context context;

    public WriterThread(Context var_context) {
        super();
        context = var_context;
    }

    static void broadcast(Intent intent) {
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    private static boolean writeBytes(byte[] var_bs_) {
        OutputStream var_outputStream = null;
        if (!LinkState.isConnected()) {
            return false;
        }
        var_outputStream = BtConnection.getOutputStream();
        if (var_outputStream != null) {
            try {
                var_outputStream.write(var_bs_);
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
                if (var_outputStream != null) {
                    try {
                        var_outputStream.close();
                    } catch (IOException ex1) {
                        ex1.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    static boolean writeWithTimeout(byte[] var_bs_, int timeout) {
        long startTime = System.currentTimeMillis();
        OutputStream var_outputStream = null;
        while ((System.currentTimeMillis() - startTime) <= timeout) {
            if (BtConnection.isConnected()) {
                var_outputStream = BtConnection.getOutputStream();
                if (var_outputStream != null) {
                    try {
                        var_outputStream.write(var_bs_);
                        return true;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        if (var_outputStream != null) {
                            try {
                                var_outputStream.close();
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

    static boolean write(byte[] var_bs_) {
        int var_offset_ = 0;
        if (var_bs_.length <= 1536) {
            return writeBytes(var_bs_);
        } else {
            int var_len_ = var_bs_.length;
            while (LinkState.isConnected()) {
                OutputStream bluetoothOutputStream = BtConnection.getOutputStream();
                if (bluetoothOutputStream == null) {
                    return false;
                } else {
                    try {
                        if (var_len_ < 1536) {
                            bluetoothOutputStream.write(var_bs_, var_offset_, var_len_);
                            return true;
                        } else {
                            bluetoothOutputStream.write(var_bs_, var_offset_, 1536);
                            long startTime = System.currentTimeMillis();
                            while ((System.currentTimeMillis() - startTime) <= 120) {
                            }
                            var_len_ = var_len_ - 1536;
                            var_offset_ = var_offset_ + 1536;
                            if (var_len_ <= 0) {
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
        Looper.prepare();
        handler = new WriteHandler();
        Looper.loop();
    }
}
