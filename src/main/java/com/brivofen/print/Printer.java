package com.brivofen.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.brivofen.print.type.PrinterType;
import com.printer.usb.PrinterHelper;

import java.util.ArrayList;
import java.util.List;

import bluetooth.BluetoothTransfer;

/**
 * One receipt printer over USB or Bluetooth: lists the devices it could use, connects to the one
 * that {@link PrinterManager#setDevice} chose and sends raw ESC/POS bytes to it.
 */
public final class Printer {
    final Context context;
    final PrinterType type;
    /** USB: vendor id; Bluetooth: device address. */
    String first;
    /** USB: product id; Bluetooth: device name. */
    String second;
    String charset;
    private PrinterHelper usb;
    private UsbDevice usbDevice;

    Printer(Context context, PrinterType type) {
        this.context = context;
        this.type = type;
    }

    /** The attached USB devices (UsbDevice) or the paired Bluetooth devices (BluetoothDevice). */
    public List getDeviceList() {
        List devices = new ArrayList();
        if (type == PrinterType.USB) {
            UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            devices.addAll(manager.getDeviceList().values());
        } else {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    /** Opens the link to the chosen device; false when none is chosen or found, or USB permission is still pending. */
    public boolean connect() {
        if (first == null) {
            return false;
        }
        if (type == PrinterType.USB) {
            if (usb == null) {
                usb = new PrinterHelper(context, null);
            }
            usbDevice = usb.findDevice(Integer.parseInt(first), Integer.parseInt(second));
            if (usbDevice == null) {
                return false;
            }
            if (!usb.hasPermission(usbDevice)) {
                usb.requestPermission(usbDevice);
                return false;
            }
            usb.connect(usbDevice);
            return true;
        }
        BluetoothTransfer.connect(context);
        BluetoothTransfer.connectAddress(first);
        return true;
    }

    public void disconnect() {
        if (type == PrinterType.USB) {
            if (usb != null) {
                usb.close();
            }
        } else {
            BluetoothTransfer.disconnect();
        }
    }

    /** Sends the bytes; with {@code connectFirst} the link is opened before. */
    public void print(byte[] data, boolean connectFirst) {
        if (connectFirst) {
            connect();
        }
        if (type == PrinterType.USB) {
            if (usb != null && usbDevice != null) {
                usb.write(data, usbDevice);
            }
        } else {
            BluetoothTransfer.send(data);
        }
    }
}
