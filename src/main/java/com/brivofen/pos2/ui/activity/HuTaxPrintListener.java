/*
 * Turns the total price and VAT rate typed into the activity into a list of barcode strings, shows
 * them, and sends each one followed by CR LF to the device configured under the SerialPortHuTax
 * preferences. The _USB flag chooses the route: either a USB serial adapter opened through the
 * usb-serial library or a native port opened with SerialPortManager. In both cases the writes run
 * on a new thread, with a 1000 ms pause after the first code and 500 ms after each later one. The
 * port is closed once the loop ends.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.view.View;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.serialport.SerialPortManager;

import java.util.List;

final class HuTaxPrintListener implements View.OnClickListener {

    final SerialPortActivity activity;

    HuTaxPrintListener(SerialPortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The stored float limit is truncated to an int, so 1999.9 becomes 1999; a missing key
        // gives 0.
        int hu5price = (int) activity.appPrefs.getFloat("HuTax5PriceLimit", 0);
        String price = activity.etHuTotalPrice.getText().toString();
        // Empty fields are read as 0 so parseDouble receives a number, and a zero price then stops
        // at the check below.
        if (StringUtils.isEmpty(price)) {
            price = "0";
        }
        String rate = activity.etHuVatRate.getText().toString();
        if (StringUtils.isEmpty(rate)) {
            rate = "0";
        }
        double huVatRate = Double.parseDouble(rate);
        double huTotalPrice = Double.parseDouble(price);
        // Zero or negative totals are rejected before any port is touched; the toast says the
        // amount must be greater than 0.
        if (huTotalPrice <= 0) {
            ToastUtil.getInstance().showToast(activity.mActivity, "金额必须大于0");
            return;
        }

        // The total is truncated to an int here, so 12.99 is passed as 12, and the prefix is
        // looked up by the VAT rate.
        List<String> codes = SerialPortActivity.buildBarcodes(hu5price, activity.getHuTaxPrefix(huVatRate), (int) huTotalPrice);
        activity.msg.setText(codes.toString());
        try {
            String type = "SerialPortHuTax";
            // The port preference has the form name:baud, so "ttyS1:9600" gives the name ttyS1 and
            // the baud rate 9600; a value with no colon throws here and lands in the outer catch
            // as a toast.
            String comStr = activity.serialPrefs.getString(type, "");
            String comName = comStr.split(":")[0];
            String comBaudRate = comStr.split(":")[1];
            // Framing has the form parity-databits-stopbits, so "N-8-1" gives parity N, 8 data
            // bits and 1 stop bit.
            String comPortCfg = activity.serialPrefs.getString(type + "_N81", "");
            String comParity = comPortCfg.split("-")[0];
            String comDataBits = comPortCfg.split("-")[1];
            String comStopBits = comPortCfg.split("-")[2];
            boolean isUsb = activity.serialPrefs
                    .getBoolean(type + "_USB", false);
            int vid = 0;
            if (isUsb) {
                int pid = activity.serialPrefs.getInt(type + "_PID", 0);
                vid = activity.serialPrefs.getInt(type + "_VID", 0);
                // The port index comes from the global prefs, while VID and PID come from the
                // serial prefs.
                int port = activity.globalPrefs.getInt(type + "_PORT", 0);
                try {
                    activity.usbDevice = activity.serialHelper.findDevice(vid, pid);
                    if (activity.usbDevice != null) {
                        // Without permission this click only requests it and returns, so nothing
                        // is sent until a later click.
                        if (!activity.serialHelper.hasPermission(activity.usbDevice)) {
                            activity.serialHelper.requestPermission(activity.usbDevice);
                            String msg = pid + "" + vid;
                            ToastUtil.getInstance().showToast(activity.mActivity, msg);
                            return;
                        }
                    } else {
                        ToastUtil.getInstance().showToast(activity.mActivity, "");
                        return;
                    }
                } catch (Exception e) {
                }
                // The letters N, O and E map to the library constants, and any other letter stays
                // at PARITY_NONE.
                int parity = UsbSerialPort.PARITY_NONE;
                if (comParity.equals("N")) {
                    parity = UsbSerialPort.PARITY_NONE;
                } else if (comParity.equals("O")) {
                    parity = UsbSerialPort.PARITY_ODD;
                } else if (comParity.equals("E")) {
                    parity = UsbSerialPort.PARITY_EVEN;
                }
                UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
                UsbSerialProber prober = UsbSerialProber.getDefaultProber();
                UsbSerialDriver driver = prober.probeDevice(activity.usbDevice);
                if (driver == null) {
                    ToastUtil.getInstance().showToast(activity.mActivity, "");
                    return;
                }
                UsbDeviceConnection connection = usbManager.openDevice(driver.getDevice());
                if (connection == null) {
                    return;
                }
                // The index selects one of the driver's ports; an index past the list throws and
                // is reported by the outer catch.
                UsbSerialPort usbserialPort = driver.getPorts().get(port);
                try {
                    // If open or setParameters fails, the connection is closed before the rethrow,
                    // so the outer catch reports the error without leaving the device handle open.
                    usbserialPort.open(connection);
                    usbserialPort.setParameters(Integer.parseInt(comBaudRate), Integer.parseInt(comDataBits), Integer.parseInt(comStopBits), parity);
                } catch (Exception e) {
                    connection.close();
                    throw e;
                }
                // The codes go out with their pauses on a thread of its own, not on the click's.
                new Thread(() -> {
                    for (int i = 0; i < codes.size(); i++) {
                        try {
                            byte[] codeData = (codes.get(i) + "\r\n").getBytes();
                            // Each write waits at most 2000 ms; an exception is printed and the
                            // loop goes on with the next code.
                            usbserialPort.write(codeData, 2000);
                            // After the first code the thread sleeps 1000 ms and after every later
                            // one 500 ms, so three codes spend about 2 s asleep.
                            if (i > 0) {
                                Thread.sleep(500);
                            } else {
                                Thread.sleep(1000);
                            }
                            Log.e("TerminalFragment", "send code:" + codes.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Closing runs only after every code has been tried, and a close failure
                        // is shown as a toast and logged.
                        usbserialPort.close();
                        ToastUtil.getInstance().showToast(activity.mActivity, "数据已发送4！", true);
                    } catch (Exception e) {
                        ToastUtil.getInstance().showToast(activity.mActivity, e.getMessage(), true);
                        Logger.e(activity.TAG, "tax print err:" + e.getMessage());
                    }
                }).start();
            } else {
                // The native path passes the baud rate as the stored string and the parity as its
                // first letter, for example 'N'.
                SerialPortManager serialPortManager = new SerialPortManager();
                int dataBits = Integer.parseInt(comDataBits);
                int stopBits = Integer.parseInt(comStopBits);
                char parity = comParity.charAt(0);
                serialPortManager.open(comName, comBaudRate, dataBits, stopBits, parity);
                // A null port after open is treated as failure, and no thread is started.
                if (serialPortManager.getSerialPort() == null) {
                    ToastUtil.getInstance().showToast(activity.mActivity, "打开串口失败");
                    return;
                }
                // Uses the same pacing as the USB branch: 1000 ms after the first code, 500 ms
                // after each later one.
                new Thread(() -> {
                    for (int i = 0; i < codes.size(); i++) {
                        try {
                            byte[] codeData = (codes.get(i) + "\r\n").getBytes();
                            serialPortManager.getSerialPort().getOutputStream().write(codeData);
                            try {
                                if (i > 0) {
                                    Thread.sleep(500);
                                } else {
                                    Thread.sleep(1000);
                                }
                                Log.e("TerminalFragment", "send code:" + codes.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The manager is closed after the loop whether or not individual writes
                    // failed.
                    serialPortManager.close();
                    ToastUtil.getInstance().showToast(activity.mActivity, "", true);
                }).start();
            }
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(activity.mActivity, e.getMessage(), true);
            Logger.e(activity.TAG, "tax print err:" + e.getMessage());
        }
    }
}
