/*
 * Demo screen that drives a receipt or label printer and a serial port. onCreate wires buttons to
 * listener classes that read and write this activity's fields directly. The printer field is
 * replaced by the USB click listener or by bluetoothList, and the ESC and label paths print
 * through it. Most generated bytes go through sendBytes, which prints on a new thread.
 * bluetoothPrint instead prints on the calling thread. Serial data reaches serialPortText through
 * handler, receivedData and sendCount, and onDestroy unregisters the USB receiver and disconnects
 * any printer.
 */
package com.brivofen.pos.demo;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.brivofen.printer.esc.EscPrinter;
import com.brivofen.label.zpl.BarcodeType;
import com.brivofen.label.zpl.CharsetType;
import com.brivofen.label.zpl.Direction;
import com.brivofen.label.zpl.DrawMode;
import com.brivofen.label.zpl.EnableFlag;
import com.brivofen.label.zpl.Mirroring;
import com.brivofen.label.zpl.Multiplier;
import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.label.zpl.PrinterCommandEncoder;
import com.brivofen.label.zpl.Rotation;
import com.brivofen.label.zpl.Toggle;
import com.brivofen.core.util.PathUtil;
import com.brivofen.printer.graphic.QrCodeWriter;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.R;
import com.brivofen.print.Printer;
import com.brivofen.print.PrinterManager;
import com.brivofen.print.type.PrinterType;
import com.brivofen.serialport.SerialPortUtils;

import java.io.File;
import java.util.List;

public class UsbActivity extends AppCompatActivity {
    /**
     * Log tag, read directly by the listener, task and receiver classes.
     */
    String tag = UsbActivity.class.getName();

    EditText qrCodeInput;
    private TextView usbDevicesText;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Request code for the enable-Bluetooth result; any result other than RESULT_OK closes this
     * screen in onActivityResult.
     */
    private final int REQUEST_ENABLE_BT = 1;
    private final int REQUEST_CONNECT_DEVICE = 2;

    PrinterManager printerManager;
    /**
     * Current printer, used from worker threads by the print tasks and sendBytes. It stays null
     * until UsbPrintClickListener or bluetoothList assigns it, so those must run before any print
     * or connect path.
     */
    Printer printer;

    Gson gson = new Gson();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(this, "蓝牙已打开", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "蓝牙没有打开", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            case REQUEST_CONNECT_DEVICE:
                if (resultCode == Activity.RESULT_OK) {
                    String deviceName = "";

                    Log.e("qs_error", "链接设备" + deviceName);
                    BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice("");
                }
                break;
        }

    }

    /**
     * Holds the address that IpPrintTask reads on its worker thread when connIPPrinter runs.
     */
    EditText ipEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usb_demo);
        ipEditText = (EditText) findViewById(R.id.etIp);
        serialPortText = (TextView) findViewById(R.id.tv_serialport);
        // Created on the main thread, so runnables posted from the serial receive callback run on
        // the UI thread, where serialPortText may be changed.
        handler = new Handler();

        // One instance is shared by the open, close and send listeners and the receive listener,
        // so all of them act on the same port.
        final SerialPortUtils serialPortUtils = new SerialPortUtils();
        findViewById(R.id.btn_open).setOnClickListener(new OpenSerialPortListener(this, serialPortUtils));
        findViewById(R.id.btn_close).setOnClickListener(new CloseSerialPortListener(this, serialPortUtils));
        findViewById(R.id.btn_send).setOnClickListener(new SendSerialPortListener(this, serialPortUtils));
        serialPortUtils.setOnDataReceiveListener(new DataReceiveListener(this));

        qrCodeInput = (EditText) findViewById(R.id.etQRCode);
        usbDevicesText = (TextView) findViewById(R.id.tv_usb_devices);

        // The init button selects and connects the first USB printer found, which sets the printer
        // field the print buttons below depend on.
        findViewById(R.id.btnInit).setOnClickListener(new UsbPrintClickListener(this));

        findViewById(R.id.btnSecPosPrint).setOnClickListener(new BluetoothPrintClickListener(this));

        findViewById(R.id.btnEscPrintBarcode).setOnClickListener(new EscPrintClickListener(this));

        findViewById(R.id.btnEscPrintQRcode).setOnClickListener(new EscQrPrintClickListener(this));

        IntentFilter filter = new IntentFilter();
        // Only this action is registered, so UsbStateReceiver learns of plug and unplug through
        // this broadcast's connected extra.
        filter.addAction("android.hardware.usb.action.USB_STATE");
        registerReceiver(usbStateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate; skipping it would leave the receiver
        // registered after the activity is gone.
        unregisterReceiver(usbStateReceiver);
        if (printer != null) {
            printer.disconnect();
        }
    }

    // 发送字节数组。
    final void sendBytes(final byte[] buff) {
        // Returns at once. Each call prints on its own new thread, and nothing orders separate
        // calls against each other.
        new Thread(new SendBytesTask(this, buff)).start();
    }

    public void IPPrint(View view) {}

    public void bluetoothList(View view) {
        // Replaces the manager and printer with a Bluetooth printer, logs its device list as JSON,
        // and registers the first device's address and name with GBK. The list must hold at least
        // one BluetoothDevice.
        printerManager = new PrinterManager(UsbActivity.this);
        printer = printerManager.getPrinter(PrinterType.BLUETOOTH);
        List devices = printer.getDeviceList();
        Logger.d(tag, gson.toJson(devices));
        BluetoothDevice device = (BluetoothDevice) devices.get(0);
        printerManager.setDevice(device.getAddress(), device.getName(), "GBK");
    }

    public void bluetoothConn(View view) {
        // Disconnects, then reconnects whichever printer was set last; printer must already be
        // non-null.
        printer.disconnect();
        printer.connect();
    }

    public void bluetoothPrint(View view) {
        // Builds a full sample receipt (header, order info, bold column headings, item rows,
        // totals and a note) and prints it on the calling thread, so a click runs the print on the
        // UI thread.
        EscPrinter escPrinter = new EscPrinter();
        escPrinter.initialize();
        escPrinter.setDefaultLineSpacing();
        escPrinter.alignCenter();

        // 打印标题
        escPrinter.printText("美食餐厅\n\n");
        escPrinter.doubleSize();
        escPrinter.printText("桌号：1号桌\n\n");
        escPrinter.normalSize();

        // 打印订单信息
        escPrinter.alignLeft();
        escPrinter.printText(escPrinter.formatLine("订单编号", "201507161515\n"));
        escPrinter.printText(escPrinter.formatLine("点菜时间", "2016-02-16 10:46\n"));
        escPrinter.printText(escPrinter.formatLine("上菜时间", "2016-02-16 11:46\n"));
        escPrinter.printText(escPrinter.formatLine("人数：2人", "收银员：张三\n"));
        // 打印分割线
        escPrinter.printText("--------------------------------\n");

        // 打印表头
        escPrinter.boldOn();
        // Each trailing newline is passed inside the last column string, so it ends the formatted
        // row.
        escPrinter.printText(escPrinter.formatThreeColumn("项目", "数量", "金额\n"));
        escPrinter.printText("--------------------------------\n");
        // 打印菜品
        escPrinter.boldOff();
        escPrinter.printText(escPrinter.formatThreeColumn("面", "1", "0.00\n"));
        escPrinter.printText(escPrinter.formatThreeColumn("米饭", "600", "6.00\n"));
        escPrinter.printText(escPrinter.formatThreeColumn("铁板烧", "1", "26.00\n"));
        escPrinter.printText(escPrinter.formatThreeColumn("一个测试", "1", "226.00\n"));
        escPrinter.printText(escPrinter.formatThreeColumn("牛肉面啊啊", "1", "2226.00\n"));
        escPrinter.printText(escPrinter.formatThreeColumn("牛肉面啊啊啊牛肉面啊啊啊", "888", "98886.00\n"));
        // 打印合计
        escPrinter.printText("--------------------------------\n");
        escPrinter.printText(escPrinter.formatLine("合计", "53.50\n"));
        escPrinter.printText(escPrinter.formatLine("抹零", "3.50\n"));
        // 打印应收
        escPrinter.printText("--------------------------------\n");
        escPrinter.printText(escPrinter.formatLine("应收", "50.00\n"));
        escPrinter.printText("--------------------------------\n");

        escPrinter.alignLeft();
        escPrinter.printText("备注：不要辣、不要香菜");

        // The note has no newline of its own, so these five end its line and add four blank lines
        // after it.
        escPrinter.printText("\n\n\n\n\n");

        printer.print(escPrinter.getBuffer().toByteArray(), false);
    }

    /**
     * Raised by SendSerialPortListener before each send and appended after every received chunk.
     */
    int sendCount = 0;

    /**
     * Created at field initialisation, before onCreate registers it.
     */
    BroadcastReceiver usbStateReceiver = new UsbStateReceiver(this);

    //保存读取到的数据
    byte[] receivedData;
    TextView serialPortText;
    /**
     * Main-thread handler. Each serial chunk is posted here and set as receivedData just before
     * it is shown, so every chunk is shown once.
     */
    Handler handler;

    public void printBarcode(View v) {
        // All four label methods repeat the same setup steps in this order: size 40 by 30, gap 2,
        // backward unmirrored direction, reference, tear on, then clear before any content. Each
        // ends with print(1) and end, and the encoded commands go to sendBytes.
        PrinterCommandBuilder builder = new PrinterCommandBuilder();
        builder.setSize(40, 30);   // Set label's size
        builder.setGap(2);
        builder.setDirection(Direction.BACKWARD, Mirroring.NORMAL);
        builder.setReference();
        builder.setTear(Toggle.ON);
        builder.clear();
        builder.addBarcode(30, 30, BarcodeType.CODE128, 60, EnableFlag.EANBEL, Rotation.ROTATION_0, 1, 2, "8129986040629");
        builder.print(1);
        builder.end();
        sendBytes(PrinterCommandEncoder.encode(builder.getCommands()));
    }

    public void printText(View v) {
        PrinterCommandBuilder builder = new PrinterCommandBuilder();
        builder.setSize(40, 30);   // Set label's size
        builder.setGap(2);
        builder.setDirection(Direction.BACKWARD, Mirroring.NORMAL);
        builder.setReference();
        builder.setTear(Toggle.ON);
        builder.clear();
        // Six lines share x 20 and step down by 30 in y, from 20 to 170, all in the simplified
        // Chinese charset at scale 1 by 1.
        builder.addText(20, 20, CharsetType.SIMPLIFIED_CHINESE, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, "     天猫超市");
        builder.addText(20, 50, CharsetType.SIMPLIFIED_CHINESE, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, "商品：农夫山泉");
        builder.addText(20, 80, CharsetType.SIMPLIFIED_CHINESE, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, "规格：箱");
        builder.addText(20, 110, CharsetType.SIMPLIFIED_CHINESE, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, "金额：￥16.00");
        builder.addText(20, 140, CharsetType.SIMPLIFIED_CHINESE, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, "时间：2017/05/19 15:00");
        builder.addText(20, 170, CharsetType.SIMPLIFIED_CHINESE, Rotation.ROTATION_0, Multiplier.MUL_1, Multiplier.MUL_1, "电话：12345678901");
        builder.print(1);
        builder.end();
        sendBytes(PrinterCommandEncoder.encode(builder.getCommands()));
    }

    public void printImage(View v) {
        PrinterCommandBuilder builder = new PrinterCommandBuilder();
        builder.setSize(40, 30);   // Set label's size
        builder.setGap(2);
        builder.setDirection(Direction.BACKWARD, Mirroring.NORMAL);
        builder.setReference();
        builder.setTear(Toggle.ON);
        builder.clear();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // Draws the launcher icon at (20, 50) in overwrite mode, passing its full pixel width as
        // the width argument.
        builder.addBitmap(20, 50, DrawMode.OVERWRITE, bitmap.getWidth(), bitmap);
        builder.print(1);
        builder.end();
        sendBytes(PrinterCommandEncoder.encode(builder.getCommands()));
    }

    public void printQRCode(View v) {
        PrinterCommandBuilder builder = new PrinterCommandBuilder();
        builder.setSize(40, 30);   // Set label's size
        builder.setGap(2);
        builder.setDirection(Direction.BACKWARD, Mirroring.NORMAL);
        builder.setReference();
        builder.setTear(Toggle.ON);
        builder.clear();

        PathUtil imageGenerator = PathUtil.getInstance();
        // The QR image is drawn at the label origin and its file is deleted afterwards, because
        // the decoded bitmap already holds the pixels. The barcode below is added whether or not
        // the QR step succeeded.
        String qrImagePath = imageGenerator.getFile(UsbActivity.this, "cache").getPath() + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
        if (QrCodeWriter.saveQrCode("1234567890ABCDEF", qrImagePath)) {
            Bitmap bitmap = BitmapFactory.decodeFile(qrImagePath);
            builder.addBitmap(0, 0, DrawMode.OVERWRITE, bitmap.getWidth(), bitmap);

            File file = new File(qrImagePath);
            if (file.exists()) {
                file.delete();
            }
        }

        builder.addBarcode(30, 130, BarcodeType.CODE128, 60, EnableFlag.EANBEL, Rotation.ROTATION_0, 2, 2, "8129986040629");
        builder.print(1);
        builder.end();
        sendBytes(PrinterCommandEncoder.encode(builder.getCommands()));
    }

    public void connIPPrinter(View view) {
        // Runs the network print off the UI thread; IpPrintTask reads the address from ipEditText.
        new Thread(new IpPrintTask(this)).start();
    }
}
