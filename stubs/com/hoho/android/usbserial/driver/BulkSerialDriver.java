/*
 * Stand-in for usb-serial-for-android (com.hoho.android.usbserial), which no registry serves:
 * a driver whose ports are the device's interfaces with bulk endpoints. Line settings are kept,
 * the bytes go out and come in through bulk transfers.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BulkSerialDriver implements UsbSerialDriver {
    private final UsbDevice device;
    private final List<UsbSerialPort> ports = new ArrayList<>();

    public BulkSerialDriver(UsbDevice device) {
        this.device = device;
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            UsbEndpoint out = null;
            UsbEndpoint in = null;
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        out = endpoint;
                    } else {
                        in = endpoint;
                    }
                }
            }
            if (out != null) {
                ports.add(new Port(usbInterface, out, in));
            }
        }
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return ports;
    }

    private final class Port implements UsbSerialPort {
        private final UsbInterface usbInterface;
        private final UsbEndpoint out;
        private final UsbEndpoint in;
        private UsbDeviceConnection connection;
        int baudRate;
        int dataBits;
        int stopBits;
        int parity;

        Port(UsbInterface usbInterface, UsbEndpoint out, UsbEndpoint in) {
            this.usbInterface = usbInterface;
            this.out = out;
            this.in = in;
        }

        @Override
        public UsbSerialDriver getDriver() {
            return BulkSerialDriver.this;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null) {
                throw new IOException("no connection to the device");
            }
            if (this.connection != null) {
                throw new IOException("already open");
            }
            connection.claimInterface(usbInterface, true);
            this.connection = connection;
        }

        /**
         * Only stores the values and sends nothing to the device, whereas the library's drivers
         * set the baud rate, data bits, stop bits and parity on the adapter.
         */
        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            if (baudRate <= 0) {
                throw new IllegalArgumentException("invalid baud rate: " + baudRate);
            }
            this.baudRate = baudRate;
            this.dataBits = dataBits;
            this.stopBits = stopBits;
            this.parity = parity;
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (connection == null) {
                throw new IOException("port not open");
            }
            int offset = 0;
            while (offset < src.length) {
                int length = Math.min(src.length - offset, Math.max(out.getMaxPacketSize(), 64));
                byte[] chunk = new byte[length];
                System.arraycopy(src, offset, chunk, 0, length);
                int sent = connection.bulkTransfer(out, chunk, length, timeout);
                if (sent <= 0) {
                    throw new IOException("write failed after " + offset + " bytes");
                }
                offset += sent;
            }
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (connection == null || in == null) {
                throw new IOException("port not open");
            }
            return Math.max(connection.bulkTransfer(in, dest, dest.length, timeout), 0);
        }

        @Override
        public void close() throws IOException {
            if (connection == null) {
                throw new IOException("already closed");
            }
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }
}
