/*
 * Sends ESC/POS and label print jobs from an activity to a cash printer and a kitchen printer over
 * USB bulk transfer, Bluetooth or a TCP socket, and sends Epson receipts through one static
 * Printer. printDataRepeated and printData pick the cash and kitchen paths. Each reads the saved
 * printer type and either writes straight to an open USB connection or parks the bytes in
 * pendingData and asks UsbManager for permission. openPrimaryUsbDevice and openSecondaryUsbDevice
 * claim the bulk OUT endpoint and flush the parked bytes through sendDataInChunks. onResume closes
 * all USB connections and starts new permission requests on every resume. The Epson path needs
 * getUsbAddress, then createPrinter, then command building, then connectPrinter and sendData, in
 * that order.
 */
package com.brivofen.pos.ui;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.epson.epos2_printer.EpsonReceiptCommand;
import com.epson.epos2_printer.ShowMsg;
import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.image.BitmapConverter;
import com.torravo.util.ByteConverter;
import com.brivofen.core.BaseActivity;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.label.zpl.Density;
import com.brivofen.label.zpl.Direction;
import com.brivofen.label.zpl.DrawMode;
import com.brivofen.label.zpl.Mirroring;
import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.label.zpl.Toggle;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.PrintType;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.printer.BitmapPrintUtils;
import bluetooth.BluetoothTransfer;
import graphics.image.bitmap.util.BitmapScaler;
import rx.Observable;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Abstract activity base whose subclasses call the public print methods. It is also the Epson
 * ReceiveListener, so onPtrReceive is called when a job sent through the static printer reports
 * back.
 */
public abstract class PrintTicketBaseActivity<T extends BasePresenter> extends BaseActivity<T> implements ReceiveListener {
    /**
     * Global preferences, loaded in onCreate and reloaded in sendPrintData. The PRINT_KEY1 keys
     * hold the cash printer's type and name, and the PRINT_KEY2 keys hold the kitchen printer's.
     */
    SharePreferenceUtils prefs;

    private final String logTag = "PrintBaseActivity";
    /**
     * Cash printer device. A permission request or getUsbAddress sets it, so it can be non-null
     * while primaryUsbConnection is still null; onResume uses that state to find a print still
     * waiting for a grant.
     */
    public UsbDevice primaryUsbDevice;
    /**
     * Kitchen printer device, the counterpart of primaryUsbDevice for the PRINT_KEY2 settings.
     */
    UsbDevice secondaryUsbDevice;
    /**
     * Open connection to the cash printer. It, primaryUsbDevice and primaryOutEndpoint must all be
     * non-null before any direct USB write.
     */
    UsbDeviceConnection primaryUsbConnection;
    UsbDeviceConnection secondaryUsbConnection;
    /**
     * When true, sendViaBluetooth keeps the job in deferredData while it opens a new connection;
     * when false that job is not kept.
     */
    protected boolean keepPendingData = false;

    private PermissionReceiver permissionReceiver;
    private UsbAttachReceiver usbChangeReceiver;
    /**
     * Bytes parked for a USB printer that is not open yet. printDataRepeated and
     * requestPrimaryUsbPermission write it, requestSecondaryUsbPermission clears it, and the open
     * methods send it once a connection is claimed.
     */
    Vector<Byte> pendingData;
    // The copies of the print that requestPrimaryUsbPermission last parked.
    private int pendingRepeat;
    /**
     * Job kept by sendViaBluetooth while a Bluetooth connection is being opened. printData resets
     * it to null at the start of each kitchen print.
     */
    Vector<Byte> deferredData;
    /**
     * True in restaurant mode when both printer names match ignoring case. onResume then skips the
     * kitchen permission request, because one device serves both roles.
     */
    boolean sameDevice;
    /**
     * Read once in onCreate from SALE_TYPE; it turns on the kitchen printer handling in onResume.
     */
    boolean restaurantMode;
    /**
     * Selects 200-byte USB chunks instead of 256-byte ones in sendDataInChunks; read once in
     * onCreate.
     */
    private boolean minSplit;
    private boolean bluetoothActive;
    ErrData errorData;
    /**
     * Static, so every instance of this activity class shares one Epson Printer; createPrinter
     * replaces it and releasePrinter clears it.
     */
    static Printer printer;
    /**
     * Last printer type index read, from PRINT_KEY1 or PRINT_KEY2 depending on which method read
     * it; onDestroy uses it to decide on a Bluetooth disconnect. The index is stored zero-based,
     * which is why the code compares it with the PrintType constants minus one.
     */
    private int printType;
    /**
     * Bulk OUT endpoint found on the cash printer's first interface; every cash USB write goes to
     * it.
     */
    UsbEndpoint primaryOutEndpoint;
    private UsbEndpoint lastEndpoint;
    UsbEndpoint secondaryOutEndpoint;
    private UsbEndpoint secondaryEndpoint;

    /**
     * Closes both USB connections and forgets the devices and endpoints, so the next USB print has
     * to go through a permission request and an open call again. pendingData is left as it is.
     */
    final void closeConnections() {
        sameDevice = false;
        if (primaryUsbConnection != null) {
            primaryUsbConnection.close();
        }
        if (secondaryUsbConnection != null) {
            secondaryUsbConnection.close();
        }
        primaryUsbDevice = null;
        primaryOutEndpoint = null;
        this.lastEndpoint = null;
        primaryUsbConnection = null;
        secondaryUsbDevice = null;
        secondaryOutEndpoint = null;
        this.secondaryEndpoint = null;
        secondaryUsbConnection = null;
    }

    /**
     * Writes data to one bulk OUT endpoint in chunks of at most 256 bytes, or 200 with minSplit,
     * each with a 1000 ms timeout. For 600 bytes at 256, full chunks go out when the buffer fills
     * at i = 256 and i = 512, and the last 88 bytes go after the loop. Any exception is logged
     * here and not rethrown.
     */
    private void sendDataInChunks(UsbDeviceConnection connection, UsbEndpoint usbEndpoint, Vector<Byte> data) throws IOException {
        try {
            Vector<Byte> sendData = new Vector<Byte>();
            int sendDataSize = 256;
            if (minSplit) {
                sendDataSize = 200;
            }
            int tp = 0;
            for (int i = 0; i < data.size(); i++) {
                // The buffer is flushed before the next byte is added, so for non-empty data the
                // tail left after the loop always holds at least one byte. For example, 512 bytes
                // gives 256 and then a final 256, never an empty tail.
                if (sendData.size() >= sendDataSize) {
                    Log.e(logTag, "i = " + i + "\tsendData size -> " + sendData.size() + "\tdata size -> " + data.size());
                    tp += connection.bulkTransfer(usbEndpoint, ByteConverter.toByteArray(sendData), sendData.size(), 1000);
                    sendData.clear();
                    Log.e(logTag, "sendData.clear() size -> " + sendData.size());
                }
                sendData.add(data.get(i));
            }
            // Runs whenever data is non-empty, so every job ends with the reset command; for empty
            // data nothing is written at all.
            if (sendData.size() > 0) {
                Log.e(logTag, "sendData size -> " + sendData.size());
                tp += connection.bulkTransfer(usbEndpoint, ByteConverter.toByteArray(sendData), sendData.size(), 1000);
                //发送完数据重置打印机状态
                byte[] initArray = new byte[]{0x1B, 0x40};
                connection.bulkTransfer(usbEndpoint, initArray, initArray.length, 1000);
            }
            // bulkTransfer returns the byte count, or a negative value on failure, so the sum
            // equals data.size() only when every chunk went through in full. For empty data 0
            // equals 0, and success is logged too.
            if (tp == data.size()) {
                Log.d(logTag, "send success");
            }
        } catch (Exception ex) {
            Log.d(logTag, "Exception occured while sending data immediately: " + ex.getMessage());
        }
    }

    // Claims the kitchen printer's bulk OUT endpoint and sends any pending data to it
    final void openSecondaryUsbDevice(UsbDevice device) {
        // The device is stored before any check, so secondaryUsbDevice stays set even if no
        // endpoint is found or the claim fails.
        secondaryUsbDevice = device;
        if (device.getInterfaceCount() > 0) {
            UsbInterface usbInterface = device.getInterface(0);
            UsbDeviceConnection connection = null;
            secondaryOutEndpoint = null;
            // Only interface 0 is scanned; if it has several bulk OUT endpoints, the last one
            // found is used.
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    secondaryOutEndpoint = endpoint;
                }
            }
            if (secondaryOutEndpoint != null) {
                UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
                // openDevice is tried only when permission is already granted; without permission
                // connection stays null, and the method logs and returns.
                if (usbManager.hasPermission(device)) {
                    connection = usbManager.openDevice(device);
                }
                String deviceId = device.getProductId() + "/" + device.getVendorId();
                if (connection == null) {
                    Logger.e(logTag, "不能连接到设备【" + deviceId + "】");
                    return;
                }
                // Force-claims the interface, detaching any kernel driver bound to it.
                if (connection.claimInterface(usbInterface, true)) {
                    Logger.v(logTag, "open设备【" + deviceId + "】成功！");
                    try {
                        // The old connection is closed only after the new claim succeeds, so a
                        // failed open leaves the previous connection in place.
                        if (secondaryUsbConnection != null) {
                            secondaryUsbConnection.close();
                        }
                    } catch (Exception ex) {
                    }
                    secondaryUsbConnection = connection;
                    try {
                        // Parked bytes are sent once to the kitchen printer; pendingData is not
                        // cleared here.
                        if (pendingData != null && pendingData.size() > 0) {
                            sendDataInChunks(secondaryUsbConnection, secondaryOutEndpoint, pendingData);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
                Logger.e(logTag, "无法打开设备【" + deviceId + "】");
                connection.close();
            }
        }
    }

    // Claims the cash printer's bulk OUT endpoint and sends any pending data to it the given number of times
    final void openPrimaryUsbDevice(UsbDevice device, int repeat) {
        // Same flow as openSecondaryUsbDevice, but for the cash printer, and the parked bytes are
        // written repeat times in a row; a repeat of 0 or less sends nothing.
        primaryUsbDevice = device;
        if (device.getInterfaceCount() > 0) {
            UsbInterface usbInterface = device.getInterface(0);
            UsbDeviceConnection connection = null;
            primaryOutEndpoint = null;
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    primaryOutEndpoint = endpoint;
                }
            }
            if (primaryOutEndpoint != null) {
                UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
                if (usbManager.hasPermission(device)) {
                    connection = usbManager.openDevice(device);
                }
                String deviceId = device.getProductId() + "/" + device.getVendorId();
                if (connection == null) {
                    Logger.e(logTag, "不能连接到设备【" + deviceId + "】");
                    return;
                }
                if (connection.claimInterface(usbInterface, true)) {
                    Logger.v(logTag, "open设备【" + deviceId + "】成功！");
                    try {
                        if (primaryUsbConnection != null) {
                            primaryUsbConnection.close();
                        }
                    } catch (Exception ex) {
                    }
                    primaryUsbConnection = connection;
                    try {
                        if (pendingData != null && pendingData.size() > 0) {
                            // Each copy is a full sendDataInChunks pass, so each copy ends with
                            // its own reset command.
                            for (int i = 0; i < repeat; i++) {
                                sendDataInChunks(primaryUsbConnection, primaryOutEndpoint, pendingData);
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
                Logger.e(logTag, "无法打开设备【" + deviceId + "】");
                connection.close();
            }
        }
    }

    /**
     * Sends a job to a Bluetooth printer through BluetoothTransfer. A missing or disabled adapter
     * starts the system enable request with request code 1, and this job is dropped.
     */
    private void sendViaBluetooth(Vector<Byte> data, String deviceAddress) {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 1);
                return;
            }
            bluetoothActive = true;
            // Three cases. When idle, it starts a connection to the address and sends nothing now.
            // While connecting, it does nothing. When connected, it sends KFTConst.ZKC_SET_UTF_8
            // and then the job.
            if (!BluetoothTransfer.isConnected() && !BluetoothTransfer.isConnecting()) {
                if (keepPendingData)
                    deferredData = data;
                BluetoothTransfer.connect(mActivity);
                BluetoothTransfer.connectAddress(deviceAddress);
            } else if (BluetoothTransfer.isConnected()) {
                BluetoothTransfer.send(KFTConst.ZKC_SET_UTF_8);
                if (data != null && (data.size() > 0))
                    BluetoothTransfer.send(ByteConverter.toByteArray(data));
            }
        } catch (Exception ex) {
            // Any failure ends in the check-connection toast, posted to the UI thread.
            Logger.e(logTag, "" + ex.getMessage());
            runOnUiThread(new ShowPrintCheckConnToastTask(this));
        }
    }
    /**
     * Opens a new TCP socket for each job, writes all the bytes and closes it. Null or empty data
     * returns quietly, with no toast.
     */
    private void sendViaNetwork(Vector<Byte> data, String address, int port) {
        if (data == null)
            return;
        Socket sock = null;
        try {
            if (data.size() <= 0)
                return;
            InetSocketAddress sockaddr = new InetSocketAddress(address, port);
            sock = new Socket();
            // connect is called without a timeout argument, so the 1500 ms read timeout set
            // afterwards does not limit connecting.
            sock.connect(sockaddr);
            sock.setSoTimeout(1500);
            Logger.v(logTag, address + ":" + port + "连接成功");
            try {
                sock.getOutputStream().write(ByteConverter.toByteArray(data));
                sock.close();
                // A successful write returns here. The finally block still closes the socket a
                // second time, which has no effect on a socket that is already closed.
                return;
            } catch (IOException ex2) {
                ex2.printStackTrace();
            }
        } catch (Exception ex) {
            Logger.e(logTag, address + ":" + port + "连接失败");
        } finally {
            if (sock != null) {
                try {
                    sock.close();
                } catch (IOException ex3) {
                }
            }
        }
        // Reached only after a failure in connect or write, so this toast always follows a failed
        // network print.
        runOnUiThread(new ShowPrintCheckConnAltToastTask(this));
    }

    /**
     * Treats the Epson status as ready only when both its connection and online values are
     * non-zero; a null status counts as not ready.
     */
    private static boolean isPrinterReady(PrinterStatusInfo status) {
        if (status == null) {
            return false;
        }

        if (status.getConnection() == 0) {
            return false;
        } else if (status.getOnline() == 0) {
            return false;
        } else {
            //print available
            return true;
        }
    }

    /**
     * Asks UsbManager for access to the kitchen printer when its saved type is USB and it is not
     * open yet. pendingData is cleared first, so a grant for this request opens the device without
     * printing. Below API 12 the USB host API is missing, so the method returns at once.
     */
    final void requestSecondaryUsbPermission() {
        pendingData = null;
        printType = prefs.getInt("PRINT_KEY2_IS_TYPE", 0);
        if (printType != PrintType.USB - 1 || Build.VERSION.SDK_INT < 12) {
            return;
        }

        if (secondaryUsbDevice != null && secondaryUsbConnection != null && secondaryOutEndpoint != null)
            return;

        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        String kitUsbDeviceName = prefs.getString("PRINT_KEY2_DEVICE_NAME", "");

        if (StringUtils.isEmpty(kitUsbDeviceName)) {
            new StringBuilder().append(getString(R.string.not_set)).append(getString(R.string.kitchen_printer));
            return;
        }

        // The application resolves the saved name to an attached device. A name with no matching
        // device leaves secondaryUsbDevice null, and no request is made.
        secondaryUsbDevice = KFTApplication.getInstance().getUsableUsbDevice(kitUsbDeviceName);
        if (secondaryUsbDevice != null) {
            Intent intentPermission = new Intent("com.brivofen.pos.Request.Permission.UsbDevice");
            intentPermission.putExtra("kitUsbDevice", secondaryUsbDevice);
            // Primary and secondary requests use the same action, and extras do not tell
            // PendingIntents apart. Request code 2 keeps this request from cancelling a waiting
            // primary request under FLAG_CANCEL_CURRENT.
            PendingIntent pendingIntentPermission = PendingIntent.getBroadcast(mActivity, 2, intentPermission, PendingIntent.FLAG_CANCEL_CURRENT);
            usbManager.requestPermission(secondaryUsbDevice, pendingIntentPermission);
        } else
            getString(R.string.print_check_conn);
    }


    /**
     * Cash printer path that printDataRepeated uses when no open USB connection is known. It is
     * synchronized on the activity, so two jobs never interleave here, and each call reloads prefs
     * and reads the PRINT_KEY1 type.
     */
    private synchronized void sendPrintData(Vector<Byte> data, int repeat) {

        bluetoothActive = false;
        prefs = KFTApplication.getInstance().getGlobalPrefs();
        printType = prefs.getInt("PRINT_KEY1_IS_TYPE", 0);
        // Neither the Bluetooth branch nor the network branch returns, so control always reaches
        // the USB step below. With no open cash connection that step calls
        // requestPrimaryUsbPermission, whose type check ends non-USB jobs there.
        if (printType == PrintType.BLUETOOTH - 1) {
            String kitUsbDeviceName = prefs.getString("PRINT_KEY1_DEVICE_NAME", "");
            sendViaBluetooth(data, kitUsbDeviceName);
        } else if (printType == PrintType.NETWORK - 1) {
            try {
                String kitUsbDeviceName = prefs.getString("PRINT_KEY1_DEVICE_NAME", "");
                if (StringUtils.isEmpty(kitUsbDeviceName))
                    return;
                // The saved name is parsed as host:port. A name without a colon makes index 1
                // throw, and the outer catch turns that into a toast; a non-numeric port keeps the
                // default 9100.
                String ip = kitUsbDeviceName.split(":")[0];
                String portText = kitUsbDeviceName.split(":")[1];
                int port = 9100;
                try {
                    port = Integer.parseInt(portText);
                } catch (Exception ex) {
                }
                sendViaNetwork(data, ip, port);
            } catch (Exception ex) {
                runOnUiThread(new PrintTicketCheckConnRunnable(this));
            }
        }


        if (Build.VERSION.SDK_INT >= 12) {
            if (primaryUsbDevice == null || primaryUsbConnection == null || primaryOutEndpoint == null) {
                // Parks the job and the repeat count; openPrimaryUsbDevice writes them once
                // permission is granted.
                requestPrimaryUsbPermission(data, repeat);
                return;
            }

            try {
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < repeat; i++) {
                        this.sendDataInChunks(primaryUsbConnection, primaryOutEndpoint, data);
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    // region Epson Printer
    private boolean printSplitReceipt(Order order, List<ReceiptInfo> receiptInfoList, PrintOptions options) {
        // Get USB address
        deviceAddress = getUsbAddress();
        // An empty address means no configured cash printer is attached, so nothing is created or
        // connected.
        if (StringUtils.isEmpty(deviceAddress))
            return false;

        if (!createPrinter()) {
            return false;
        }

        // The copy count comes from options, or 1 when options is null.
        int copy = 1;
        if (options != null) {
            copy = options.copies;
        }
        // Connects before any commands are built, unlike printReceipt2, which buffers commands
        // first and connects in flushPrinter.
        if (!connectPrinter()) {
            return false;
        }

        PrinterStatusInfo status = printer.getStatus();

        // A printer that is offline or not connected is disconnected and the shared instance
        // released, so the next print starts again from createPrinter.
        if (!isPrinterReady(status)) {
            try {
                printer.disconnect();
            } catch (Exception ex) {
            }
            releasePrinter();
            return false;
        }
        try {
            EpsonReceiptCommand receiptCommand = new EpsonReceiptCommand();
            List<List<ReceiptInfo>> products = null;
            // nn is the page count, a ceiling division by 20. For 45 lines, 45 % 20 = 5, so nn = 2
            // + 1 = 3, and the pages cover [0,20), [20,40) and [40,45); the last page always ends
            // at tSize.
            int nn = 0;
            if (receiptInfoList != null) {
                int tSize = receiptInfoList.size();
                final int step = 20;
                if (tSize % step == 0) {
                    nn = tSize / step;
                } else {
                    nn = (tSize / step) + 1;
                }
                products = new ArrayList<>();
                for (int i = 0; i < nn; i++) {
                    int endIndex = (i == nn - 1) ? tSize : (i + 1) * step;
                    // subList returns views over receiptInfoList, so that list must not change in
                    // size while the pages are printed.
                    List<ReceiptInfo> t = receiptInfoList.subList(i * step, endIndex);
                    products.add(t);
                    System.out.println(t);
                }
            }
            int size = products.size();
            // Within each copy the pages go out in order. The prefix command comes only before the
            // first page and the cut only after the last page.
            for (int i = 0; i < copy; i++) {
                int index = 0;
                for (List<ReceiptInfo> list : products) {
                    if (index == 0 && options.usePrefixCommand) {
                        try {
                            printer.addCommand(EscCommand.EMPTY);
                        } catch (Epos2Exception e) {
                            e.printStackTrace();
                        }
                    }
                    receiptCommand.command(printer, order, list, options);
                    index++;
                    if (index == size) {
                        if (options.cut) {
                            try {
                                if (options.cut)
                                    printer.addCut(1);
                            } catch (Epos2Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Each page is sent and the command buffer cleared straight away, so every
                    // page is a separate transmission inside the one transaction that
                    // connectPrinter opened.
                    printer.sendData(Printer.PARAM_DEFAULT);
                    printer.clearCommandBuffer();
                }
            }
        } catch (Exception ex) {
            // Any failure while building or sending disconnects and releases the printer and
            // returns false; pages already sent are not taken back.
            ShowMsg.showException(ex, "sendData", mActivity);
            try {
                printer.disconnect();
            } catch (Exception ex2) {
            }
            releasePrinter();
            return false;
        }
        // On success the printer is left connected inside its transaction; onPtrReceive posts the
        // disconnect when the printer reports back.
        return true;
    }

    /**
     * Looks up the cash printer from PRINT_KEY1_DEVICE_NAME and builds the Epson address "USB:"
     * plus the device path. It also overwrites primaryUsbDevice, with null when no device is
     * found, and in that case returns null.
     */
    private String getUsbAddress() {
        KFTApplication kftApplication = KFTApplication.getInstance();
        SharePreferenceUtils prefs = kftApplication.getGlobalPrefs();
        String kitUsbDeviceName = prefs.getString("PRINT_KEY1_DEVICE_NAME", "");
        primaryUsbDevice = kftApplication.getUsableUsbDevice(kitUsbDeviceName);
        if (primaryUsbDevice != null) {
            final String address = "USB:" + primaryUsbDevice.getDeviceName();
            return address;
        }
        return null;
    }

    /**
     * Parks data and repeat before any check, so even a non-USB job leaves them in pendingData and
     * pendingRepeat. It returns early when the cash type is not USB, when the API lacks USB host
     * support, or when the device is already open.
     */
    final void requestPrimaryUsbPermission(Vector<Byte> data, int repeat) {
        this.pendingData = data;
        this.pendingRepeat = repeat;
        printType = prefs.getInt("PRINT_KEY1_IS_TYPE", 0);
        if (printType != PrintType.USB - 1 || Build.VERSION.SDK_INT < 12) {
            return;
        }
        if (primaryUsbDevice != null && primaryUsbConnection != null && primaryOutEndpoint != null)
            return;
        UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        String kitUsbDeviceName = prefs.getString("PRINT_KEY1_DEVICE_NAME", "");
        if (StringUtils.isEmpty(kitUsbDeviceName)) {
            new StringBuilder().append(getString(R.string.not_set)).append(getString(R.string.default_cash_printer));
            return;
        }
        primaryUsbDevice = KFTApplication.getInstance().getUsableUsbDevice(kitUsbDeviceName);
        if (primaryUsbDevice != null) {
            Intent intentPermission = new Intent("com.brivofen.pos.Request.Permission.UsbDevice");
            // The device and the copy count travel in the broadcast sent after the user answers.
            // FLAG_CANCEL_CURRENT replaces any earlier cash request with request code 1, so only
            // the newest count is delivered.
            intentPermission.putExtra("usbDevice", primaryUsbDevice);
            intentPermission.putExtra("repeat", repeat);
            PendingIntent pendingIntentPermission = PendingIntent.getBroadcast(mActivity, 1,
                    intentPermission, PendingIntent.FLAG_CANCEL_CURRENT);
            usbManager.requestPermission(primaryUsbDevice, pendingIntentPermission);
        }
    }

    /**
     * Connects the printer that already holds the built commands, checks that it is ready, and
     * sends its whole buffer as one job. On failure it disconnects but does not release;
     * printReceipt2 releases after a false result.
     */
    private boolean flushPrinter() {
        if (printer == null)
            return false;
        if (!connectPrinter()) {
            return false;
        }

        PrinterStatusInfo status = printer.getStatus();
        if (!isPrinterReady(status)) {
            try {
                printer.disconnect();
            } catch (Exception ex) {
            }
            return false;
        }

        try {
            printer.sendData(Printer.PARAM_DEFAULT);
        } catch (Exception ex) {
            ShowMsg.showException(ex, "sendData", mActivity);
            try {
                printer.disconnect();
            } catch (Exception ex2) {
            }
            return false;
        }
        return true;
    }

    /**
     * Creates a fresh Epson Printer and registers this activity as its receive listener, so
     * onPtrReceive is called for its jobs. If construction throws, it shows the error and returns
     * false.
     */
    private boolean createPrinter() {
        try {
            // printer is static, so all instances of this class share it. Any earlier instance is
            // disconnected and released before it is replaced.
            if (printer != null) {
                try {
                    printer.endTransaction();
                } catch (Exception ex) {
                }
                try {
                    printer.disconnect();
                } catch (Exception ex) {
                }
                releasePrinter();
            }
            printer = new Printer(6, 0, mActivity);
        } catch (Exception ex) {
            ShowMsg.showException(ex, "Printer", mActivity);
            return false;
        }
        printer.setReceiveEventListener(this);
        return true;
    }

    /**
     * Epson connection string from getUsbAddress. connectPrinter reads it, so getUsbAddress must
     * run first.
     */
    private String deviceAddress;

    /**
     * Static, like printer itself. It clears pending commands and the listener, then drops the
     * reference. It does not disconnect, so callers disconnect first when a connection is open.
     */
    private static void releasePrinter() {
        if (printer == null)
            return;
        printer.clearCommandBuffer();
        printer.setReceiveEventListener(null);
        printer = null;
    }

    /**
     * Connects to deviceAddress and opens a transaction. A connect failure returns false without
     * disconnecting, and a failed beginTransaction disconnects before returning false, so true
     * always means connected with a transaction open.
     */
    private boolean connectPrinter() {
        if (printer == null)
            return false;

        try {
            printer.connect(deviceAddress, Printer.PARAM_DEFAULT);
        } catch (Exception ex) {
            Log.e("PrintBaseActivity", "" + ex.getMessage());
            return false;
        }

        boolean isBeginTransaction = false;
        try {
            printer.beginTransaction();
            isBeginTransaction = true;
        } catch (Exception ex) {
            ShowMsg.showException(ex, "beginTransaction", mActivity);
        }

        if (!isBeginTransaction) {
            try {
                printer.disconnect();
            } catch (Epos2Exception ex) {
                return false;
            }
            return false;
        }

        return true;
    }

    /**
     * Ignores the result code and status and always posts StartDisconnectTask, so the disconnect
     * runs on the UI thread whatever thread delivers the callback.
     */
    @Override
    public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String printJobId) {
        runOnUiThread(new StartDisconnectTask(this));
    }

    /**
     * Ends the transaction and disconnects, posting any error to the UI thread. The shared printer
     * is released even when both steps fail.
     */
    final void disconnectPrinter() {
        if (printer != null) {
            try {
                printer.endTransaction();
            } catch (final Exception ex) {
                runOnUiThread(new ShowEndTransactionErrorTask(this, ex));
            }

            try {
                printer.disconnect();
            } catch (final Exception ex) {
                runOnUiThread(new ShowDisconnectErrorTask(this, ex));
            }

            releasePrinter();
        }
    }

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The USB change receiver stays registered for the activity's whole life and is removed in
        // onDestroy. Restaurant mode and minSplit are read once, so later changes to those
        // settings apply only to a new instance.
        super.onCreate(savedInstanceState);
        usbChangeReceiver = new UsbAttachReceiver(this);
        IntentFilter filter = new IntentFilter("kft.act.changeUsbDevice");
        registerReceiver(usbChangeReceiver, filter);
        prefs = KFTApplication.getInstance().getGlobalPrefs();
        restaurantMode = prefs.getString("SALE_TYPE", "").equalsIgnoreCase(ShopType.RESTAURANT.getLabel());
        minSplit = KFTApplication.getInstance().appPrefs().getBoolean("EnablePrintMinSplit_v2", false);
    }

    @Override
    protected void onDestroy() {
        if (usbChangeReceiver != null)
            unregisterReceiver(usbChangeReceiver);

        // Bluetooth is disconnected only when the last type read into printType was Bluetooth; USB
        // connections are closed in every case.
        if (printType == PrintType.BLUETOOTH - 1) {
            BluetoothTransfer.disconnect();
        }
        closeConnections();
        super.onDestroy();
    }

    /**
     * The permission receiver is registered only between onResume and onPause.
     */
    @Override
    protected void onPause() {
        if (permissionReceiver != null)
            unregisterReceiver(permissionReceiver);
        permissionReceiver = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A print still waiting for the grant (a device asked for, no connection opened) is kept:
        // a grant given while paused reached no receiver.
        Vector<Byte> waiting = primaryUsbDevice != null && primaryUsbConnection == null ? pendingData : null;
        // Every resume drops any open USB connections, so USB printing after a resume depends on
        // the permission requests below.
        closeConnections();

        // One receiver handles USB permission results as well as Bluetooth adapter and link
        // changes.
        permissionReceiver = new PermissionReceiver(this);
        IntentFilter filter = new IntentFilter("com.brivofen.pos.Request.Permission.UsbDevice");
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(permissionReceiver, filter);
        sameDevice = false;
        // Names that differ only in case count as the same device; an empty name on either side
        // leaves sameDevice false.
        if (restaurantMode) {
            String kitUsbDeviceName1 = prefs.getString("PRINT_KEY1_DEVICE_NAME", "");
            String kitUsbDeviceName2 = prefs.getString("PRINT_KEY2_DEVICE_NAME", "");
            if (!StringUtils.isEmpty(kitUsbDeviceName1) && !StringUtils.isEmpty(kitUsbDeviceName2))
                sameDevice = kitUsbDeviceName1.equalsIgnoreCase(kitUsbDeviceName2);
        }

        // Passing null clears pendingData, so unless a print was waiting, a grant caused by this
        // request opens the device without printing anything.
        requestPrimaryUsbPermission(waiting, waiting == null ? 1 : pendingRepeat);
        // When restaurant mode is off, or one device serves both roles, only the cash printer is
        // requested.
        if (restaurantMode && !sameDevice)
            requestSecondaryUsbPermission();
    }

    /**
     * Builds one ZPL label with the bitmap at the home position and sends it once through the cash
     * printer path; with a null bitmap the label is sent with no image.
     */
    public final void printLabel(Bitmap bitmap) {
        PrinterCommandBuilder builder = new PrinterCommandBuilder();
        builder.setLabelSize(100, 70);
        builder.setSpeed(2);
        builder.setOrientation(Direction.BACKWARD, Mirroring.NORMAL);
        builder.startLabel();
        builder.setTearOffMode(Toggle.ON);
        builder.setDensity(Density.DNESITY15);
        builder.setHomePosition();
        if (bitmap != null)
            builder.drawImage(0, 0, DrawMode.OVERWRITE, 10000, bitmap);
        builder.setCopies(1);
        builder.endLabel();
        printDataRepeated(builder.build(), 1);
    }

    public final void printOrder(Order o) {
        // No subscribeOn is applied, so the map step runs on the calling thread and only the
        // subscriber runs on the scheduler from RxSchedulers.mainThread(). mRxManager keeps the
        // subscription.
        mRxManager.add(Observable.just(o).map(new TicketPrintCallable(this)).observeOn(RxSchedulers.mainThread()).subscribe(new TicketRenderSubscriber(this, mActivity)));
    }

    public final void printOrderByType(Order o, String type) {
        // Same chain shape as printOrder, but the order and the type go into TicketRenderCallable,
        // and the emitted string only triggers it.
        mRxManager.add(Observable.just("print").map(new TicketRenderCallable(this, o, type)).observeOn(RxSchedulers.mainThread()).subscribe(new ToastErrorSubscriber(this, mActivity)));
    }

    /**
     * Sends a job once to the kitchen printer, routed by the PRINT_KEY2 type. Unlike the cash
     * path, USB data is not parked in pendingData here.
     */
    public final void printData(Vector<Byte> data) {
        deferredData = null;
        SharePreferenceUtils globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        String kitUsbDeviceName1 = globalPrefs.getString("PRINT_KEY1_DEVICE_NAME", "");
        String kitUsbDeviceName2 = globalPrefs.getString("PRINT_KEY2_DEVICE_NAME", "");
        // If the names are equal ignoring case, including when both are empty, the job goes to the
        // cash printer instead, once.
        if (kitUsbDeviceName1.equalsIgnoreCase(kitUsbDeviceName2)) {
            printDataRepeated(data, 1);
            return;
        }

        int secondaryType = globalPrefs.getInt("PRINT_KEY2_IS_TYPE", 0);
        // The Bluetooth and network branches both return, so USB is tried only for any other type.
        if (secondaryType == PrintType.BLUETOOTH - 1) {
            String kitUsbDeviceName = globalPrefs.getString("PRINT_KEY2_DEVICE_NAME", "");
            sendViaBluetooth(data, kitUsbDeviceName);
            return;
        } else if (secondaryType == PrintType.NETWORK - 1) {
            try {
                String kitUsbDeviceName = globalPrefs.getString("PRINT_KEY2_DEVICE_NAME", "");
                if (StringUtils.isEmpty(kitUsbDeviceName))
                    return;
                String ip = kitUsbDeviceName.split(":")[0];
                String portText = kitUsbDeviceName.split(":")[1];
                int port = 9100;
                try {
                    port = Integer.parseInt(portText);
                } catch (Exception ex) {
                }
                sendViaNetwork(data, ip, port);
                return;
            } catch (Exception ex) {
                runOnUiThread(new ShowPrintCheckConnToastTask(this));
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= 12) {
            if (secondaryUsbDevice == null || secondaryUsbConnection == null || secondaryOutEndpoint == null) {
                // With no kitchen printer configured, only the not-set toast is shown.
                if (StringUtils.isEmpty(kitUsbDeviceName2)) {
                    runOnUiThread(new ShowKitchenNotSetToastTask(this));
                } else {
                    UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
                    secondaryUsbDevice = KFTApplication.getInstance().getUsableUsbDevice(kitUsbDeviceName2);

                    // A request is made only when the device is attached and lacks permission, and
                    // the job travels in the data extra. An attached device that already has
                    // permission but is not open, or a name with no attached device, gets the
                    // retry toast instead.
                    if (secondaryUsbDevice != null && !usbManager.hasPermission(secondaryUsbDevice)) {
                        Intent intentPermission = new Intent("com.brivofen.pos.Request.Permission.UsbDevice");
                        intentPermission.putExtra("data", data);
                        intentPermission.putExtra("kitUsbDevice", secondaryUsbDevice);
                        PendingIntent pendingIntentPermission = PendingIntent.getBroadcast(mActivity, 2, intentPermission, PendingIntent.FLAG_CANCEL_CURRENT);
                        usbManager.requestPermission(secondaryUsbDevice, pendingIntentPermission);
                    } else
                        runOnUiThread(new ShowPrintCheckConnRetryToastTask(this));
                }
                // No branch of this block sends the job now.
                return;
            }
            try {
                sendDataInChunks(secondaryUsbConnection, secondaryOutEndpoint, data);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends a job to the cash printer repeat times, treating zero or negative counts as 1.
     */
    public final void printDataRepeated(Vector<Byte> data, int repeat) {
        if (repeat <= 0)
            repeat = 1;
        pendingData = data;
        // With an open cash connection the job goes straight to USB without reading the printer
        // type, so the open connection takes priority over the saved type.
        if (Build.VERSION.SDK_INT >= 12 && primaryUsbDevice != null && primaryUsbConnection != null && primaryOutEndpoint != null) {
            try {
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < repeat; i++) {
                        this.sendDataInChunks(primaryUsbConnection, primaryOutEndpoint, data);
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return;
        }
        sendPrintData(data, repeat);
    }

    /**
     * Builds an Epson receipt for every copy into one command buffer and sends it as one job. With
     * EnableEpsonPrintSplit_v2 set, printSplitReceipt handles the print instead.
     */
    public final boolean printReceipt2(Order order, List<ReceiptInfo> dishes, PrintOptions options) {
        boolean printSplit = KFTApplication.getInstance().appPrefs().getBoolean("EnableEpsonPrintSplit_v2", false);
        if (printSplit) {
            printSplitReceipt(order, dishes, options);
            return true;
        }
        // Get USB address
        deviceAddress = getUsbAddress();
        // The checks match printSplitReceipt, but commands are buffered before any connection is
        // made.
        if (StringUtils.isEmpty(deviceAddress))
            return false;

        if (!createPrinter()) {
            return false;
        }
        // The prefix command goes in once, ahead of all copies.
        if (options != null && options.usePrefixCommand) {
            try {
                printer.addCommand(EscCommand.EMPTY);
            } catch (Epos2Exception e) {
                e.printStackTrace();
            }
        }
        EpsonReceiptCommand receiptCommand = new EpsonReceiptCommand();
        int copy = (options != null) ? options.copies : 1;
        boolean ret = false;
        // Each copy appends the full receipt, and ret holds the result of the last call.
        for (int i = 0; i < copy; i++) {
            ret = receiptCommand.command(printer, order, dishes, options);
        }
        if (!ret) {
            releasePrinter();
            return false;
        }

        // Cut at the end
        if (options != null && options.cut) {
            // A single cut is added after the last copy.
            try {
                if (options.cut)
                    printer.addCut(1);
            } catch (Epos2Exception e) {
                e.printStackTrace();
            }
        }

        // Send
        if (!flushPrinter()) {
            // flushPrinter has already disconnected on failure; releasing here makes the next
            // print create a new printer. On success the printer stays connected until
            // onPtrReceive.
            releasePrinter();
            return false;
        }
        return true;
    }

    /**
     * Turns a bitmap into an ESC/POS job and sends it to the cash printer. NewImagePrint, true by
     * default, selects BitmapPrintUtils for the raster bytes; otherwise the bitmap is scaled and
     * converted here. Cut and drawer commands follow, depending on the settings.
     */
    public final void printImage(Bitmap bm) {
        final Conf con = Conf.getConf();
        boolean useNewPrinter = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("NewImagePrint", true);

        if (useNewPrinter) {
            if (bm != null) {
                EscCommand esc = new EscCommand();
                esc.setCharset("GB18030");
                esc.flush();
                esc.setPrintWidth((short) con.mPrintAreaWidth);
                esc.setAlignment(Alignment.LEFT);
                esc.clearMargins();
                if (bm != null) {
                    byte[] image = BitmapPrintUtils.toPrintBytes(bm, con.mPrintAreaWidth);
                    esc.reset();
                    esc.appendBuffer(ByteConverter.toVector(image));
                }
                if (KFTApplication.getInstance().getSettings().getSettingBoolean("PosTicketAutoCutPage", true))
                    esc.cutPaper();
                if (KFTApplication.getInstance().getSettings().getSettingBoolean("PosTicketAutoOpenCashBox", true))
                    esc.openDrawer();
                Vector<Byte> data = esc.getBuffer();
                if (Build.VERSION.SDK_INT >= 12) {
                    // The copy count comes from PosDefaultPrintNumber. Each copy is a separate
                    // printDataRepeated call, and each later copy first waits 2 s, blocking the
                    // calling thread. A count of 0 sends nothing, and below API 12 nothing is
                    // sent.
                    int copies = Integer.parseInt(KFTApplication.getInstance().getSettings().getSettingValue("PosDefaultPrintNumber", "1"));
                    for (int i = 0; i < copies; i++) {
                        if (i > 0) {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        printDataRepeated(data, 1);
                    }
                }
            }
        } else {
            if (bm != null) {
                EscCommand esc = new EscCommand();
                esc.setCharset("GB18030");
                esc.flush();
                esc.setPrintWidth((short) con.mPrintAreaWidth);
                esc.setAlignment(Alignment.LEFT);
                esc.clearMargins();
                if (bm != null) {
                    // With a print area of 380 dots, 380 + 7 = 387 and (387 / 8) * 8 = 384.
                    int width = con.mPrintAreaWidth + 7;
                    try {
                        // Width and height are rounded up to whole bytes (multiples of 8 dots)
                        width = (width / 8) * 8;
                        // For a 400 × 600 bitmap at width 384, 600 × 384 / 400 = 576 and (576 + 7)
                        // / 8 × 8 = 576. For a 500 × 333 bitmap, 333 × 384 / 500 = 255 and (255 +
                        // 7) / 8 × 8 = 256.
                        int height = ((bm.getHeight() * width / bm.getWidth()) + 7) / 8 * 8;
                        // Scaling is skipped only when the bitmap already has the target width,
                        // and its own height is then used as it is.
                        Bitmap source = bm.getWidth() != width ? BitmapScaler.scale(bm, width, height) : bm;
                        byte[] image = BitmapConverter.toBytes(source);
                        esc.reset();
                        esc.appendRaw(image);
                    } catch (IOException e) {
                        // A conversion failure is only logged; the cut and drawer commands are
                        // still sent, without the image.
                        e.printStackTrace();
                    }
                }
                if (KFTApplication.getInstance().getSettings().getSettingBoolean("PosTicketAutoCutPage", true))
                    esc.cutPaper();
                if (KFTApplication.getInstance().getSettings().getSettingBoolean("PosTicketAutoOpenCashBox", true))
                    esc.openDrawer();
                Vector<Byte> data = esc.getBuffer();
                if (Build.VERSION.SDK_INT >= 12) {
                    // Same copy loop and 2 s wait as the newer image path.
                    int copies = Integer.parseInt(KFTApplication.getInstance().getSettings().getSettingValue("PosDefaultPrintNumber", "1"));
                    for (int i = 0; i < copies; i++) {
                        if (i > 0) {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        printDataRepeated(data, 1);
                    }
                }
            }
        }
    }
}
