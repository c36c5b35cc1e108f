/*
 * Sends a prepared fiscal invoice to a printer configured under the SerialPortInvoice preference
 * keys, either over USB serial or over a native serial port. _onNext reads the port settings from
 * the activity's globalPrefs, then chooses a path by the _USB flag. The USB path finds the device,
 * checks permission, probes a driver, opens the port and writes the bytes. The native path reuses
 * or reopens the activity's shared SerialPortManager. Any exception in either path ends in a
 * single toast asking the user to check the invoice serial settings.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos2.bean.TaxData;
import com.brivofen.serialport.ByteUtil;
import com.brivofen.serialport.SerialPort;
import com.brivofen.serialport.SerialPortManager;

final class InvoicePrintTask extends ApiSubscriber {
    final OrderActivity activity;

    InvoicePrintTask(OrderActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    protected final void _onError(String errorMessage) {
        // The error message is shown with a fixed prefix.
        ToastUtil.getInstance().showToast(this.activity.mActivity, "发送异常:" + errorMessage);
    }

    @Override
    protected final void _onNext(Object result, int request) {
        // The result must be a TaxData; an empty data array skips sending and shows nothing.
        TaxData taxData = (TaxData) result;
        if (taxData.data.length > 0) {
            try {
                // stored as "path:baudRate"
                String portSetting = this.activity.globalPrefs.getString("SerialPortInvoice", "");
                // A setting without a colon makes index 1 throw, and the outer catch turns that
                // into the settings toast.
                String portPath = portSetting.split(":")[0];
                String baudRate = portSetting.split(":")[1];
                // stored as "parity-dataBits-stopBits"
                String frameSetting = this.activity.globalPrefs.getString("SerialPortInvoice" + "_N81", "");
                // A value such as "N-8-1" gives parity "N", 8 data bits and 1 stop bit; fewer than
                // three parts throws into the outer catch.
                String parityName = frameSetting.split("-")[0];
                String dataBits = frameSetting.split("-")[1];
                String stopBits = frameSetting.split("-")[2];
                if (this.activity.globalPrefs.getBoolean("SerialPortInvoice" + "_USB", false)) {
                    int productId = this.activity.globalPrefs.getInt("SerialPortInvoice" + "_PID", 0);
                    int vendorId = this.activity.globalPrefs.getInt("SerialPortInvoice" + "_VID", 0);
                    int portIndex = this.activity.globalPrefs.getInt("SerialPortInvoice" + "_PORT", 0);

                    try {
                        // The found device is stored on the activity, so later USB steps in this
                        // method read it from there.
                        this.activity.usbDevice = this.activity.printerHelper.findDevice(vendorId, productId);
                        // Without permission, the method asks for it and returns, so this invoice
                        // is not sent and must be sent again once permission is granted.
                        if (this.activity.usbDevice != null && !this.activity.printerHelper.hasPermission(this.activity.usbDevice)) {
                            this.activity.printerHelper.requestPermission(this.activity.usbDevice);
                            ToastUtil.getInstance().showToast(this.activity.mActivity, "正在获取USB权限。。。pid=" + productId + "====,vid=" + vendorId);
                            return;
                        }

                        if (this.activity.usbDevice == null) {
                            ToastUtil.getInstance().showToast(this.activity.mActivity, "未发现设备");
                            return;
                        }
                    } catch (Exception e) {
                        ToastUtil.getInstance().showToast(this.activity.mActivity, "未发现设备" + e.getMessage());
                    }

                    byte parityIndex = 0;
                    short parity;
                    // The case values are the hash codes of the one-letter strings, and equals
                    // confirms the match. This maps "E" to 2, "N" to 0 and "O" to 1.
                    switch (parityName.hashCode()) {
                        case 69:
                            if (parityName.equals("E")) {
                                parityIndex = 2;
                            }
                            break;
                        case 78:
                            if (parityName.equals("N")) {
                                parityIndex = 0;
                            }
                            break;
                        case 79:
                            if (parityName.equals("O")) {
                                parityIndex = 1;
                            }
                            break;
                        // Any other parity name gets -1, which the next switch turns into parity
                        // 0.
                        default:
                            parityIndex = -1;
                    }

                    // Only indexes 0 to 2 keep their value; -1 falls back to 0, so an unknown
                    // parity letter is sent as index 0.
                    switch (parityIndex) {
                        case 0:
                            parity = 0;
                            break;
                        case 1:
                            parity = 1;
                            break;
                        case 2:
                            parity = 2;
                            break;
                        default:
                            parity = 0;
                    }

                    UsbManager usbManager = (UsbManager) this.activity.getSystemService(Context.USB_SERVICE);
                    // probeDevice returns null when no known USB-serial driver matches the device,
                    // and the method then shows a toast and stops.
                    UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(this.activity.usbDevice);
                    if (driver == null) {
                        ToastUtil.getInstance().showToast(this.activity.mActivity, "driver不存在");
                        return;
                    }

                    // A null connection returns silently, with no toast.
                    UsbDeviceConnection connection = usbManager.openDevice(this.activity.usbDevice);
                    if (connection == null) {
                        return;
                    }

                    // The stored _PORT index picks one port of a multi-port adapter; an index past
                    // the port list throws into the outer catch.
                    UsbSerialPort port = (UsbSerialPort) driver.getPorts().get(portIndex);
                    try {
                        port.open(connection);
                        // Baud rate, data bits and stop bits come from the parsed settings, so a
                        // non-numeric value throws NumberFormatException after the port is opened,
                        // and the finally block still closes it.
                        port.setParameters(Integer.parseInt(baudRate), Integer.parseInt(dataBits), Integer.parseInt(stopBits), parity);
                        byte[][] chunks = ByteUtil.splitBytes(taxData.data, 1024);
                        int chunkCount = chunks.length;

                        for (int chunkIndex = 0; chunkIndex < chunkCount; ++chunkIndex) {
                            byte[] chunk = chunks[chunkIndex];
                            // Each chunk is written with a 1000 ms timeout.
                            port.write(chunk, 1000);
                        }
                    } finally {
                        // The port is closed before the connection in every case, and a failure to
                        // close the port is only logged so that connection.close still runs.
                        try {
                            port.close();
                        } catch (Exception closeError) {
                            Logger.e("OrderActivity", "tax print port close: " + closeError.getMessage());
                        }
                        connection.close();
                    }
                } else {
                    // The manager is created on first use and kept on the activity, so a native
                    // serial port stays open between invoices.
                    if (this.activity.serialPortManager == null) {
                        this.activity.serialPortManager = new SerialPortManager();
                    }

                    String serialPath = this.activity.serialPortManager.getSerialPath();
                    SerialPort serialPort = this.activity.serialPortManager.getSerialPort();
                    // The port is reopened when the manager has neither a path nor a port, or when
                    // its path differs from the configured one, ignoring case. For example, an
                    // open "/dev/ttyS1" with "/dev/ttyS3" configured is reopened; a matching path
                    // reuses the open port.
                    if (StringUtils.isEmpty(serialPath) && serialPort == null || !StringUtils.isEmpty(serialPath) && !serialPath.equalsIgnoreCase(portPath)) {
                        // Only the first character of the parity name is passed, for example 'N'.
                        this.activity.serialPortManager.open(portPath, baudRate, Integer.parseInt(dataBits), Integer.parseInt(stopBits), parityName.charAt(0));
                        if (this.activity.serialPortManager.getSerialPort() == null) {
                            ToastUtil.getInstance().showToast(this.activity.mActivity, "打开串口失败");
                            return;
                        }

                        // A listener is set only after a fresh open; the listener it sets does
                        // nothing with received data.
                        this.activity.serialPortManager.setOnDataReceiveListener(new SerialDataListener(this));
                    }

                    this.activity.serialPortManager.sendCommand(taxData.data);
                }

                // This success toast is shown after either path completes without an exception.
                ToastUtil.getInstance().showToast(this.activity.mActivity, "发票已发送", true);
                return;
            } catch (Exception e) {
                ToastUtil.getInstance().showToast(this.activity.mActivity, "请检查串口管理里检查发票设置");
                Logger.e("OrderActivity", "tax print err: 请检查串口管理里检查发票设置。" + e.getMessage());
                return;
            }
        }

    }
}
