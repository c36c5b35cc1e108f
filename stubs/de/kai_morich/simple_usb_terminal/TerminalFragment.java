/*
 * Stand-in for the TerminalFragment of the simple_usb_terminal sample (de.kai_morich), which no
 * registry serves: opens the USB serial port named by its arguments (device, port, baud, dataBits,
 * stopBits, parity), sends the data it was given, or else each code as a line ending in CR LF, and
 * reports the connection and the end of the sending to its listener.
 */
package de.kai_morich.simple_usb_terminal;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TerminalFragment extends Fragment {

    /** What the terminal tells its owner: each state change as text, and the end of the sending. */
    public interface UsbSerialListener {
        /**
         * This stub never reads from the port, so onSerialRead is never called, whereas the
         * sample's terminal shows the bytes the device sends.
         */
        void onSerialRead(byte[] data);

        void onSerialIoError(String deviceStatus);

        void onSerialConnect(String deviceStatus);

        void onSerialConnectError(String deviceStatus);

        void sendCompleted(boolean isSuccess);
    }

    private static final int WRITE_WAIT_MILLIS = 2000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private List<String> taxCodes = new ArrayList<>();
    private byte[] data;
    private UsbSerialListener listener;
    private TextView logView;

    public void setTaxCodes(List<String> taxCodes) {
        this.taxCodes = taxCodes == null ? new ArrayList<String>() : taxCodes;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setUsbSerialListener(UsbSerialListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is one TextView holding the last status, whereas the sample's terminal view has
        // a receive area and a send box with a button.
        logView = new TextView(inflater.getContext());
        return logView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        final UsbManager manager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        UsbDevice device = null;
        for (UsbDevice d : manager.getDeviceList().values()) {
            if (d.getDeviceId() == args.getInt("device")) device = d;
        }
        UsbSerialDriver driver = device == null ? null : UsbSerialProber.getDefaultProber().probeDevice(device);
        if (driver == null) driver = device == null ? null : CustomProber.getCustomProber().probeDevice(device);
        int portNum = args.getInt("port");
        if (driver == null || portNum >= driver.getPorts().size()) {
            report("connection failed: device not found", false);
            return;
        }
        final UsbDeviceConnection connection = manager.openDevice(driver.getDevice());
        if (connection == null) {
            report("connection failed: " + (manager.hasPermission(driver.getDevice()) ? "open failed" : "permission denied"), false);
            return;
        }
        final UsbSerialPort port = driver.getPorts().get(portNum);
        final int baud = args.getInt("baud", 9600);
        final int dataBits = args.getInt("dataBits", 8);
        final int stopBits = args.getInt("stopBits", 1);
        final int parity = args.getInt("parity", UsbSerialPort.PARITY_NONE);
        Thread sender = new Thread(() -> send(connection, port, baud, dataBits, stopBits, parity), "terminal");
        sender.setDaemon(true);
        sender.start();
    }

    private void send(UsbDeviceConnection connection, UsbSerialPort port, int baud, int dataBits, int stopBits, int parity) {
        try {
            port.open(connection);
            port.setParameters(baud, dataBits, stopBits, parity);
            main.post(() -> {
                if (listener != null) listener.onSerialConnect("connected");
            });
            if (data != null && data.length > 0) {
                port.write(data, WRITE_WAIT_MILLIS);
            } else {
                for (String code : taxCodes) {
                    port.write((code + "\r\n").getBytes(StandardCharsets.US_ASCII), WRITE_WAIT_MILLIS);
                }
            }
            // The port is closed as soon as the data is written, whereas the sample keeps the
            // connection open until it is disconnected.
            port.close();
            main.post(() -> {
                if (logView != null) logView.setText("sent");
                if (listener != null) listener.sendCompleted(true);
            });
        } catch (Exception e) {
            connection.close();
            report("connection lost: " + e.getMessage(), true);
        }
    }

    private void report(final String status, final boolean ioError) {
        main.post(() -> {
            if (logView != null) logView.setText(status);
            if (listener == null) return;
            if (ioError) {
                listener.onSerialIoError(status);
            } else {
                listener.onSerialConnectError(status);
            }
            listener.sendCompleted(false);
        });
    }
}
