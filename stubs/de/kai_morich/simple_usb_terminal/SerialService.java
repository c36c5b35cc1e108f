/*
 * Stand-in for the SerialService of the simple_usb_terminal sample (de.kai_morich), which no
 * registry serves: a bound service that holds one SerialSocket and passes its events to the
 * attached screen.
 */
package de.kai_morich.simple_usb_terminal;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.IOException;

public class SerialService extends Service implements SerialListener {

    public class SerialBinder extends Binder {
        public SerialService getService() {
            return SerialService.this;
        }
    }

    private final IBinder binder = new SerialBinder();
    private final Handler main = new Handler(Looper.getMainLooper());
    private SerialSocket socket;
    private SerialListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Only stores the listener, on any thread; the sample's service requires the main thread and
     * replays events queued while detached.
     */
    public void attach(SerialListener listener) {
        this.listener = listener;
    }

    public void connect(SerialSocket socket) throws IOException {
        disconnect();
        this.socket = socket;
        socket.connect(this);
        onSerialConnect();
    }

    public void disconnect() {
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
    }

    public void write(byte[] data) throws IOException {
        if (socket == null) {
            throw new IOException("not connected");
        }
        socket.write(data);
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    @Override
    public void onSerialConnect() {
        main.post(() -> {
            if (listener != null) listener.onSerialConnect();
        });
    }

    @Override
    public void onSerialConnectError(Exception e) {
        main.post(() -> {
            if (listener != null) listener.onSerialConnectError(e);
        });
    }

    @Override
    public void onSerialRead(byte[] data) {
        // With no listener attached the data is dropped, where the sample queues it.
        main.post(() -> {
            if (listener != null) listener.onSerialRead(data);
        });
    }

    @Override
    public void onSerialIoError(Exception e) {
        main.post(() -> {
            if (listener != null) listener.onSerialIoError(e);
        });
    }
}
