/*
 * Sends a byte buffer to the printer configured in the global preferences under a key prefix,
 * through Bluetooth via BluetoothTransfer, a raw TCP socket, or USB. USB printing takes two steps:
 * a permission request carries a broadcast PendingIntent that PrintDataReceiver can receive only
 * between onResume and onPause. openConnection is then the step that claims a permitted device and
 * writes the data field in bulk chunks. sendDataImmediately stores that field before its USB-only
 * request. printerType, data, btData and mmConnection are shared across these steps, and onDestroy
 * closes whatever the last print opened.
 */
package com.brivofen.pos.ui;

import bluetooth.BluetoothTransfer;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.brivofen.core.BaseActivity;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.config.PrintOptions;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

/**
 * Sends print data to the usb, network or bluetooth printer set in the global preferences.
 */
@Deprecated
public abstract class PrintBaseActivity<T extends BasePresenter> extends BaseActivity<T> {

    private final String TAG = "PrintBaseActivity";

    /**
     * Bytes that openConnection writes; sendDataImmediately sets them, and they must be non-null
     * before openConnection runs.
     */
    Vector<Byte> data;
    /**
     * Holds the bytes of a Bluetooth print made before the link was up, until PrintDataReceiver
     * sends them on ACTION_CONNECTED.
     */
    byte[] btData;
    /**
     * The claimed USB connection; openConnection swaps in a new one after its claim succeeds, and
     * onDestroy closes it.
     */
    UsbDeviceConnection mmConnection;
    UsbDevice mmUsbDevice;
    private UsbEndpoint mmEndOut;
    private UsbEndpoint mmEndIn;
    private PrintDataReceiver mReceiver;
    private boolean mPrinting;

    /**
     * Overwritten by every startPrint and tryConnection, so onDestroy sees only the type of the
     * last print.
     */
    private int printerType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void execNetPrint(byte[] data, String ip, int port) {

        // Blocks the calling thread for the connect and the write; the 1500 ms SO_TIMEOUT is set
        // after connect and bounds reads only.
        Socket clientSocket = new Socket();
        try {
            InetSocketAddress isa = new InetSocketAddress(ip, port);
            clientSocket.connect(isa);
            clientSocket.setSoTimeout(1500);
            Logger.v(TAG, ip + ":" + port + "连接成功");
            try {
                OutputStream outputStream = clientSocket.getOutputStream();
                outputStream.write(data);
                // Returning here skips the check-connection job, so that job runs only after a
                // failed connect or write; the second close in finally is harmless.
                clientSocket.close();
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            Logger.e(TAG, ip + ":" + port + "连接失败");
        } finally {
            try {
                clientSocket.close();
            } catch (IOException ignored) {
            }
        }

        runOnUiThread(new PrintBaseCheckConnJob(this));
    }

    /**
     * With Bluetooth off or absent, this asks the user to enable it (request code 1) and drops
     * this print. Before the link is up, the data waits in btData. A failure is logged and the
     * check-connection message shown.
     */
    private void btPrint(byte[] datas, String name) {

        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            boolean open = mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
            if (!open) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
            } else {
                mPrinting = true;

                if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {


                    // With no link and none pending, the data is parked and a connection to the
                    // saved device name begins; the send happens later.
                    if (!BluetoothTransfer.isConnected() && !BluetoothTransfer.isConnecting()) {
                        btData = datas;
                        BluetoothTransfer.connect(mActivity);
                        BluetoothTransfer.connectAddress(name);
                        return;
                    }

                    if (BluetoothTransfer.isConnected()) {
                        // The ZKC_SET_UTF_8 command goes out before each print's bytes.
                        BluetoothTransfer.send(KFTConst.ZKC_SET_UTF_8);
                        BluetoothTransfer.send(datas);
                    } else {
                        // While a connect is under way only the newest data waits, so a second
                        // print here replaces the first.
                        btData = datas;
                    }


                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "" + e.getMessage());
            runOnUiThread(new PrintBaseCheckConnJob(this));
        }
    }


    /**
     * Handles only USB printers set under "PRINT_KEY1". The permission answer arrives as the
     * "com.brivofen.pos.Request.Permission.UsbDevice" broadcast, which is received only between
     * onResume and onPause.
     */
    private void tryConnection() {
        mPrinting = false;

        SharePreferenceUtils prefs = KFTApplication.getInstance().getGlobalPrefs();
        // Reads the PRINT_KEY1 type whatever key startPrint used, and overwrites printerType for
        // onDestroy.
        printerType = prefs.getInt("PRINT_KEY1_IS_TYPE", 0);
        String prefName = "PRINT_KEY1_DEVICE_NAME";


        // Stored types are one below the PrintOptions constants, so USB - 1 is the stored USB
        // type.
        if (printerType != PrintOptions.USB - 1) {
            showToastOnUI("仅支持Usb打印");
            return;
        }

        // the usb host api needs api level 12
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            UsbManager mmManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            String device_name = prefs.getString(prefName, "");
            if (StringUtils.isEmpty(device_name)) {
                showToastOnUI(
                        getString(R.string.not_set) + getString(R.string.default_cash_printer));
                return;
            }
            UsbDevice usbDevice = KFTApplication.getInstance().getUsableUsbDevice(device_name);
            if (usbDevice != null) {
                Intent intent = new Intent("com.brivofen.pos.Request.Permission.UsbDevice");
                // Unlike startPrint, this intent holds no bytes, only nP set to true; the bytes
                // stay in the data field.
                intent.putExtra("nP", true);
                intent.putExtra("usbDevice", usbDevice);
                // Each request uses the same request code and action; FLAG_CANCEL_CURRENT cancels
                // any earlier pending intent, so the newest extras are the ones delivered.
                mmManager.requestPermission(usbDevice,
                        PendingIntent.getBroadcast(mActivity, 1, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT));
                return;
            }

            showToastOnUI(getString(R.string.print_check_conn));
        }
    }

    private void showToastOnUI(String toastStr) {
        runOnUiThread(new ShowToastRunnable(this, toastStr));
    }


    final void openConnection(UsbDevice usbDevice) {
        mmUsbDevice = usbDevice;

        // With no interfaces, only mmUsbDevice is updated.
        if (mmUsbDevice.getInterfaceCount() <= 0) {
            return;
        }

        UsbInterface intf = mmUsbDevice.getInterface(0);
        mmEndOut = null;
        UsbDeviceConnection connection = null;

        // Keeps the last bulk OUT endpoint of interface 0; mmEndOut is cleared first so an
        // endpoint from an earlier device can't be used.
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            // look for bulk output endpoint
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    mmEndOut = ep;
                }
            }
        }

        if (mmEndOut != null) {

            UsbManager usbMan = (UsbManager) getSystemService(Context.USB_SERVICE);

            // openDevice is called only when permission is already granted; otherwise connection
            // stays null and the method logs and returns.
            if (usbMan.hasPermission(usbDevice)) {
                connection = usbMan.openDevice(usbDevice);
            }

            // The label is productId/vendorId; for example, product 30 of vendor 1155 gives
            // "30/1155".
            String name = mmUsbDevice.getProductId() + "/" + mmUsbDevice.getVendorId();

            if (connection == null) {

                Logger.e(TAG, "不能连接到设备【" + name + "】");

                return;
            }

            if (connection.claimInterface(intf, true)) {
                Logger.v(TAG, "open设备【" + name + "】成功！");

                try {
                    // The previous connection is closed only after the new claim succeeds, so a
                    // failed claim leaves the old one in place.
                    if (mmConnection != null) {
                        mmConnection.close();
                    }
                } catch (Exception ignored) {

                }

                mmConnection = connection;

                try {

                    // Sends the whole data field; a write error is printed, not rethrown.
                    writeDataImmediately(data, 0, data.size());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Logger.e(TAG, "无法打开设备【" + name + "】");
                connection.close();
            }
        }
    }

    /**
     * Writes the data to the bulk output endpoint in chunks of 256 bytes.
     */
    final void writeDataImmediately(Vector<Byte> d, int offset, int count)
            throws IOException {
        try {
            Vector<Byte> temp = new Vector<>();
            int i;
            int index = 0;
            for (i = 0; i < d.size(); i++) {

                // A chunk is flushed before the byte that would make it 257 is added, so 600 bytes
                // go out as 256, 256 and 88.
                if (temp.size() >= 256) {

                    Log.e(TAG, "i = " + i + "\tsendData size -> " + temp.size() + "\tdata size -> " + d.size());
                    // bulkTransfer returns the bytes sent, or a negative value on failure, so
                    // index reaches d.size() only when every chunk fully succeeds.
                    index += mmConnection.bulkTransfer(mmEndOut, com.torravo.util.ByteConverter.toByteArray(temp), temp.size(), 1000);
                    temp.clear();
                    Log.e(TAG, "sendData.clear() size -> " + temp.size());
                }

                temp.add(d.get(i));

            }

            if (temp.size() > 0) {
                Log.e(TAG, "sendData size -> " + temp.size());
                index += mmConnection.bulkTransfer(mmEndOut, com.torravo.util.ByteConverter.toByteArray(temp), temp.size(), 1000);
            }

            if (index == d.size()) {
                Log.d(TAG, "send success");
            } else {
                // For example, if the second chunk of 600 bytes fails with -1, index is 256 - 1 +
                // 88 = 343 and the message reads "sent 343 of 600 bytes".
                throw new IOException("sent " + index + " of " + d.size() + " bytes");
            }

        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            Log.d(TAG, "Exception occured while sending data immediately: "
                    + e.getMessage());
            throw new IOException(e);
        }
    }

    @Override
    protected void onPause() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        mReceiver = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered fresh on each resume for the permission action and the Bluetooth connected
        // action; broadcasts that arrive while paused are not received.
        mReceiver = new PrintDataReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.brivofen.pos.Request.Permission.UsbDevice");
        intentFilter.addAction("android.bluetooth.device.ACTION_CONNECTED");
        registerReceiver(mReceiver, intentFilter);
    }

    public void startPrint(Vector<Byte> data) {

        startPrint(data, "PRINT_KEY1");
    }

    public void startPrint(Vector<Byte> datas, String prefKey) {

        mPrinting = false;
        // For example, prefKey "PRINT_KEY2" reads "PRINT_KEY2_IS_TYPE" and
        // "PRINT_KEY2_DEVICE_NAME".
        String typeKey = prefKey + "_IS_TYPE";
        String deviceNameKey = prefKey + "_DEVICE_NAME";
        SharePreferenceUtils prefs = KFTApplication.getInstance().getGlobalPrefs();
        printerType = prefs.getInt(typeKey, 0);
        if (printerType == PrintOptions.BLUETOOTH - 1) {
            btPrint(com.torravo.util.ByteConverter.toByteArray(datas), prefs.getString(deviceNameKey, ""));
            return;
        }

        // network printer
        if (prefs.getInt(typeKey, 0) == PrintOptions.NETWORK - 1) {
            try {
                String device_name = prefs.getString(deviceNameKey, "");
                if (StringUtils.isEmpty(device_name)) {
                    return;
                }
                // "host:9100" gives ip host and port 9100, and "host:abc" keeps the default 9100;
                // "host" alone has no element [1] and throws, which the outer catch turns into the
                // check-connection message.
                String ip = device_name.split(":")[0];

                String portStr = device_name.split(":")[1];
                int port = 9100;
                try {
                    port = Integer.parseInt(portStr);
                } catch (Exception ignored) {

                }
                execNetPrint(com.torravo.util.ByteConverter.toByteArray(datas), ip, port);
                return;
            } catch (Exception e) {
                runOnUiThread(new PrintBaseCheckConnRunnable(this));
                return;
            }

        }
        // usb printer
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            UsbManager mmManager = (UsbManager) getSystemService(Context.USB_SERVICE);
            String device_name = prefs.getString(deviceNameKey, "");
            if (StringUtils.isEmpty(device_name)) {
                ToastUtil.getInstance().showToast(mActivity,
                        getString(R.string.not_set_cash_printer)
                );
                return;
            }
            UsbDevice usbDevice = KFTApplication.getInstance().getUsableUsbDevice(device_name);
            if (usbDevice != null) {
                Intent intent = new Intent("com.brivofen.pos.Request.Permission.UsbDevice");
                // The print bytes travel inside the permission broadcast as the "data" extra, so
                // this path does not use the data field.
                intent.putExtra("data", com.torravo.util.ByteConverter.toByteArray(datas));
                intent.putExtra("usbDevice", usbDevice);
                mmManager.requestPermission(usbDevice,
                        PendingIntent.getBroadcast(mActivity, 1, intent,
                                PendingIntent.FLAG_CANCEL_CURRENT));
                return;
            }

            runOnUiThread(new PrintBaseCheckConnTask(this));


        }
    }

    public void sendDataImmediately(Vector<Byte> data) {
        // Stored before the request because openConnection writes from this field.
        this.data = data;
        tryConnection();
    }

    @Override
    protected void onDestroy() {
        // Bluetooth is disconnected only when the last print used it.
        if (printerType == PrintOptions.BLUETOOTH - 1) {
            BluetoothTransfer.disconnect();
        }
        if (mmConnection != null) {
            mmConnection.close();
            mmConnection = null;
        }
        super.onDestroy();
    }

    public void writeDataImmediately(Vector<Byte> data) throws IOException {
        // Writes all of data through the chunked writer.
        writeDataImmediately(data, 0, 0);
    }

}
