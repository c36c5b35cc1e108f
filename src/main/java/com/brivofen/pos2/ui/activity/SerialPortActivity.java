/*
 * Serves as a test and configuration screen for serially attached devices: an electronic scale, an
 * invoice printer and USB printers. A per-port dialog stores the device path with baud rate,
 * framing, response length and a hex command in the global preferences, and the send methods read
 * those entries back on every call. Sends go either through the bound SerialService over a USB
 * serial port, opened by openUsbSerial from shared parameter fields, or through a
 * SerialPortManager kept per device role and reopened only when its saved settings change. USB
 * printer tests first obtain permission, then print directly or from a broadcast receiver. The
 * service is bound in onStart, so USB serial sends depend on that binding having completed.
 */
package com.brivofen.pos2.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravo.util.ByteConverter;
import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;
import com.printer.usb.PrinterHelper;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.brivofen.core.BaseActivity;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.codec.LegacyPlaceholder;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.printer.escpos.EscPosBuilder;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos2.bean.DeviceItem;
import com.brivofen.serialport.ByteUtil;
import com.brivofen.serialport.SerialPort;
import com.brivofen.serialport.SerialPortFinder;
import com.brivofen.serialport.SerialPortManager;
import com.brivofen.widget.ClearEditText;
import com.printer.usb.UsbPrinterHelper;

import de.kai_morich.simple_usb_terminal.CustomProber;
import de.kai_morich.simple_usb_terminal.SerialListener;
import de.kai_morich.simple_usb_terminal.SerialService;
import de.kai_morich.simple_usb_terminal.SerialSocket;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import rx.Observable;

/**
 * 使用开源库进行串口操作
 */

@Deprecated
public class SerialPortActivity extends BaseActivity implements ServiceConnection, View.OnClickListener, SerialListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.et_usbName)
    EditText etUsbName;
    @BindView(R.id.msg)
    EditText msg;
    @BindView(R.id.btnTestWeight)
    Button btnTestWeight;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_datas)
    TextView tvDatas;
    @BindView(R.id.tv_sendData)
    TextView tvSendData;
    @BindView(R.id.etHuTotalPrice)
    EditText etHuTotalPrice;
    @BindView(R.id.etHuVatRate)
    EditText etHuVatRate;
    /**
     * Device name typed into etUsbName; requestUsbPermission looks it up as a key of
     * UsbManager.getDeviceList().
     */
    String usbName;
    String TAG = "SerialPortActivity";

    /**
     * app global prefs
     */
    SharePreferenceUtils globalPrefs;
    /**
     * app serial prefs
     */
    SharePreferenceUtils serialPrefs, appPrefs;
    /**
     * Assigned in initView and used by requestUsbPermission for hasPermission and
     * requestPermission.
     */
    UsbManager usbManager;
    /**
     * Broadcast that carries permissionAction back to permissionReceiver once the user answers a
     * permission request.
     */
    PendingIntent permissionIntent;
    UsbDevice usbDevice;
    /**
     * Filled by showPortDialog in USB mode with one entry per driver port, in the same order as
     * the port spinner's names, so saveSerialConfig can index it with the spinner position.
     */
    List<DeviceItem> deviceItems;
    /**
     * Notified after saveSerialConfig writes new settings; it is null-checked there because it may
     * not be set.
     */
    PrinterListAdapter portListAdapter;
    @BindView(R.id.lv_printer)
    ListView mListView;
    @BindView(R.id.rl_elec)
    RelativeLayout rlElec;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;
    @BindView(R.id.ll_hu_tax)
    LinearLayout llHuTax;


    /*electronic scale port manager*/
    private SerialPortManager scalePortManager;
    /**
     * Native serial port for the invoice printer, created lazily by sendViaInvoicePort and set
     * back to null when opening fails.
     */
    private SerialPortManager invoicePortManager;
    /** The saved "path:baud" and framing that each manager's port was opened with. */
    private String scalePortSettings, invoicePortSettings;
    /**
     * Port chosen by openUsbSerial; it is closed there if configuring it or connecting the service
     * fails.
     */
    private UsbSerialPort usbSerialPort;
    private SerialService serialService;
    private BroadcastReceiver usbReceiver;
    /**
     * Set by openUsbSerial; both USB senders read it right after that call to decide between
     * writing and a not-connected toast.
     */
    private int connectionState = SerialConnectionState.DISCONNECTED;
    /**
     * USB serial parameters shared by the scale and invoice paths; each USB sender writes them
     * before openUsbSerial reads them, and parity keeps its previous value when the saved letter
     * is not N, O or E.
     */
    private int deviceId, portIndex, baudRate, dataBits = 8, stopBits = 1, parity = 1;
    /**
     * Preference key for the screen-wide USB toggle, distinct from the per-port "_USB" flags that
     * the send methods read.
     */
    String usbFlagKey;
    TextView usbToggleView;
    /**
     * Decides whether showPortDialog lists USB serial devices or native serial paths, and which
     * value saveSerialConfig writes into the per-port "_USB" flag.
     */
    Boolean usbMode;
    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new PermissionToastHandler(this);
    /**
     * Created in afterViewInit, used by the second cash drawer button and closed in onDestroy.
     */
    PrinterHelper serialHelper;
    /**
     * Set true in onServiceConnected so onStop unbinds only after a binding has actually
     * completed.
     */
    boolean serviceBound = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_serial_port2;
    }

    /**
     * Wires the settings shortcuts, the weight broadcast receiver, the asynchronous port list load
     * and the USB toggle; the receiver registered here is unregistered in onDestroy.
     */
    @Override
    protected void initView() {
        findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        // Writes the NewSerialPort flag as false in the app global prefs each time this screen is
        // built.
        PreferenceManager.getInstance().getAppGlobalPrefs().put("NewSerialPort", false).commit();
        findViewById(R.id.tv_serialPortVer).setOnClickListener(new OpenSysSettingsListener(this));
        globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        // serialPrefs and globalPrefs refer to the same object, so the "_USB" flags read through
        // serialPrefs are the ones saveSerialConfig writes through globalPrefs.
        serialPrefs = globalPrefs;
        appPrefs = KFTApplication.getInstance().appPrefs();
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        setToolbar(mToolbar, true, getString(R.string.serial_port_manage));
        // Shows the type and weight extras of the weight broadcast both as a toast and in the data
        // view.
        usbReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if ("kft.act.take.weight".equals(intent.getAction())) {
                    String weight = intent.getStringExtra("weight");
                    String type = intent.getStringExtra("type");
                    String msg = "type=" + type + " weight=" + weight;
                    ToastUtil.getInstance().showToast(mActivity, msg);
                    tvDatas.setText("Data:\n" + msg);
                }
            }
        };
        IntentFilter filter = new IntentFilter("kft.act.take.weight");
        registerReceiver(usbReceiver, filter);
        // Loads the port entries through SerialPortConfigLoader and hands the result to
        // PrinterListCallback, scheduled by RxSchedulers.ioMain(); mRxManager holds the
        // subscription.
        mRxManager
                .add(Observable.just("1")
                        .map(new SerialPortConfigLoader(this))
                        .compose(RxSchedulers.ioMain())
                        .subscribe(new PrinterListCallback(this, mActivity)));
//        ---------usb mode---------------//
        usbFlagKey = "SerialPortElectronicScale_USB";
        // The toggle survives restarts because it is read from and written to globalPrefs under
        // usbFlagKey.
        usbMode = globalPrefs.getBoolean(usbFlagKey, false);
        usbToggleView = (TextView) findViewById(R.id.tv_usb);
        // The label names the mode a tap switches to, not the current one: in USB mode it offers
        // the switch to serial.
        usbToggleView.setText(usbMode ? "转串口" : "转USB");
        usbToggleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the toggle only affects later dialogs and saves; ports that are already
                // open are left as they are.
                usbMode = !usbMode;
                String msg = usbMode ? "USB模式 打开USB端口电子秤" : "串口模式 打开串口电子秤";
                ToastUtil.getInstance().showToast(mActivity, msg);
                usbToggleView.setText(usbMode ? "转串口" : "转USB");
                globalPrefs.put(usbFlagKey, usbMode).commit();
            }
        });
    }

    /**
     * Sends the saved hex command to the scale using the scale's saved settings. An empty saved
     * port returns silently, while a value without a colon or a framing without three
     * dash-separated parts throws and ends in the outer catch, which shows the error.
     */
    final void sendElectronicScaleCommand() {
        try {
            String serialPortKey = "SerialPortElectronicScale";
            String portStr = globalPrefs.getString(serialPortKey, "");
            if (StringUtils.isEmpty(portStr)) {
                return;
            }
            // The saved form is "path:baud"; for example "/dev/ttyS1:9600" gives the path
            // "/dev/ttyS1" and the baud text "9600".
            String portPath = portStr.split(":")[0];
            String baudRateStr = portStr.split(":")[1];
            // Framing is "parity-dataBits-stopBits"; the default "N-8-1" sets dataBits to 8 and
            // stopBits to 1, which are also the fields openUsbSerial uses.
            String n81 = globalPrefs.getString(serialPortKey + "_N81", "N-8-1");
            String parityStr = n81.split("-")[0];
            dataBits = Integer.parseInt(n81.split("-")[1]);
            stopBits = Integer.parseInt(n81.split("-")[2]);
            globalPrefs.getInt(serialPortKey + "_RESP_BYTE_LENGTH", 11);
            deviceId = globalPrefs.getInt(serialPortKey + "_DEVICE_ID", 0);
            portIndex = globalPrefs.getInt(serialPortKey + "_PORT", 0);
            // The command is the hex text stored by saveSerialConfig, which substitutes a default
            // when the dialog input was empty.
            String hex = globalPrefs.getString(serialPortKey + "_HEX_CMD", "");

            // The per-port flag saved with the settings, not the live usbMode toggle, decides
            // which transport is used.
            if (serialPrefs.getBoolean(serialPortKey + "_USB", false)) {
                baudRate = Integer.parseInt(baudRateStr);
                // A parity letter other than N, O or E leaves the parity field at whatever the
                // last USB send set.
                if (parityStr.equalsIgnoreCase("N")) parity = UsbSerialPort.PARITY_NONE;
                else if (parityStr.equalsIgnoreCase("O")) parity = UsbSerialPort.PARITY_ODD;
                else if (parityStr.equalsIgnoreCase("E")) parity = UsbSerialPort.PARITY_EVEN;
                // openUsbSerial disconnects any current service connection and reopens, so every
                // USB send starts from a new connection.
                openUsbSerial();
                if (connectionState == SerialConnectionState.CONNECTED) {
                    try {
                        // The write runs off the UI thread, and its exceptions are printed and shown.
                        // The surrounding catch sees only a failure to start the thread.
                        new Thread(()-> {
                                    try {
                                        byte[] bytes = ByteUtil.hexStr2bytes(hex);
                                        // Reaching CONNECTED means openUsbSerial completed
                                        // serialService.connect, so the service reference was set
                                        // at that point.
                                        serialService.write(bytes);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.getInstance().showToast(mActivity, "已发送");
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        runOnUiThread(() -> ToastUtil.getInstance().showToast(mActivity, "发送错误。" + e.getMessage()));
                                    }

                                } ).start();
                    } catch (Exception e) {
                        onSerialIoError(e);
                    }
                } else {
                    ToastUtil.getInstance().showToast(mActivity, "未连接");
                }
            } else {
                // The native path converts and echoes the command before opening anything, so the
                // sent hex is shown even when opening fails.
                byte[] bytes = ByteUtil.hexStr2bytes(hex);
                tvSendData.setText("Send HEX：" + hex);
                // The manager is kept across calls. It is reopened when nothing is open yet or
                // the saved path, baud rate or framing differs from the open one.
                String settings = portStr + " " + n81;
                if (scalePortManager == null)
                    scalePortManager = new SerialPortManager();
                String cachedPath = scalePortManager.getSerialPath();
                SerialPort cachedSerialPort = scalePortManager.getSerialPort();

                // Example: with "/dev/ttyS1:9600 N-8-1" open, saving 19200 changes the settings
                // string and forces a reopen; sending again with unchanged settings skips this
                // block and reuses the open port and its listener.
                if ((StringUtils.isEmpty(cachedPath) && cachedSerialPort == null)
                        || (!StringUtils.isEmpty(cachedPath)
                        && !cachedPath.equalsIgnoreCase(portPath))
                        || !settings.equals(scalePortSettings)) {
                    scalePortManager.open(
                            portPath, baudRateStr, dataBits, stopBits, parityStr.charAt(0));
                    // A null port after open means opening failed; discarding the manager makes
                    // the next call start from a new one with no cached path.
                    if (scalePortManager.getSerialPort() == null) {
                        ToastUtil.getInstance().showToast(mActivity, "打开串口失败");
                        scalePortManager = null;
                        return;
                    }
                    // Recorded only after a successful open, so a failed attempt is retried on the
                    // next send.
                    scalePortSettings = settings;
                    // The listener is attached only when the port is opened here; later sends on
                    // the same port keep the one already attached.
                    scalePortManager.setOnDataReceiveListener(new SerialPortManager.OnDataReceiveListener() {
                        @Override
                        public void onDataReceive(String path, byte[] buffer) {
                            // The bytes are copied out before the text update is posted to the UI
                            // thread.
                            int size = buffer.length;
                            final byte[] data = new byte[size];
                            System.arraycopy(buffer, 0, data, 0, size);
                            final String responseHex = ByteUtil.bytes2HexStr(data);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvDatas.setText("Response Length：" + data.length + "\n"
                                            + "-------------\n" + "Response HEX：\n" + responseHex);
                                }
                            });
                        }
                    });
                }
                // Reached on every native send, whether the port was just opened or reused.
                scalePortManager.sendCommand(bytes);
                ToastUtil.getInstance().showToast(mActivity, "已发送");
            }
        } catch (Exception e) {
            // Any failure above, including parse errors on malformed settings, ends here with a
            // toast and a log entry.
            ToastUtil.getInstance().showToast(mActivity, getString(R.string.no_electronic_scale) + " error:" + e.getMessage());
            e.printStackTrace();
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Pads with leading zeros to at least five digits, so 42 gives "00042"; larger values keep all
     * their digits, so 123456 stays six digits.
     */
    private static String padFiveDigits(int x) {
        return new DecimalFormat("00000").format(x);
    }

    /**
     * Appends an EAN-13 style check digit computed from the first twelve characters: odd indexes
     * weigh 3, even indexes weigh 1, and the digit lifts the weighted sum to a multiple of ten.
     * For example "000000000001" has its 1 at index 11, total 3, so it gets 7 and becomes
     * "0000000000017". The code needs at least twelve characters or charAt throws; characters past
     * twelve are kept but not summed.
     */
    private static String appendCheckDigit(String code) {
        int oddSum = 0, evenSum = 0;
        for (int i = 0; i < 12; i++) {
            if (i % 2 != 0) {
                oddSum += code.charAt(i) - '0';
            } else {
                evenSum += code.charAt(i) - '0';
            }
        }
        int total = evenSum + oddSum * 3;
        // A total already divisible by ten gives 10 here, which the next check turns into 0; all
        // zeros therefore get check digit 0.
        int checkDigit = 10 - total % 10;
        if (checkDigit == 10) {
            checkDigit = 0;
        }
        return code + checkDigit;
    }

    /**
     * Splits a value into barcodes of at most maxValue each; no split when maxValue is not positive.
     */
    static List<String> buildBarcodes(int maxValue, String prefix, int value) {
        // Example: maxValue 1000 and value 2500 give count 2 and remainder 500, so two barcodes
        // carry 01000 and one carries 00500. A value of 2000 leaves remainder 0 and returns only
        // the two; a value of zero or less returns an empty list. The prefix plus five digits must
        // reach twelve characters for appendCheckDigit.
        List<String> barcodes = new ArrayList<>();
        if (value > 0) {
            if (maxValue > 0 && value >= maxValue) {
                // Both operands are ints, so the division already truncates; 2500 / 1000 is 2
                // before Math.floor sees it.
                int count = (int) Math.floor(value / maxValue);
                value %= maxValue;
                for (int n = 0; n < count; n++) {
                    barcodes.add(appendCheckDigit(prefix + padFiveDigits(maxValue)));
                }
                if (value <= 0) {
                    return barcodes;
                }
            }
            barcodes.add(appendCheckDigit(prefix + padFiveDigits(value)));
        }
        return barcodes;
    }

    /**
     * Maps a VAT rate to a preference key by exact double comparison: 5.0 reads "HuTaxPre_5",
     * while any rate not listed, such as 5.5, reads "HuTaxPre_0". An unset key yields an empty
     * prefix.
     */
    String getHuTaxPrefix(double vatRate) {
        String key = "HuTaxPre_0";
        if (vatRate == 0.0) {
            key = "HuTaxPre_0";
        } else if (vatRate == 5.0) {
            key = "HuTaxPre_5";
        } else if (vatRate == 18.0) {
            key = "HuTaxPre_18";
        } else if (vatRate == 27.0) {
            key = "HuTaxPre_27";
        }
        return appPrefs.getString(key, "");
    }

    /**
     * Opens the settings dialog for one port entry, prefilled from that port's saved preferences,
     * and saves through saveSerialConfig when confirmed.
     */
    void showPortDialog(PrinterInfo printer) {
        final Dialog dialog = new Dialog(mActivity, R.style.StandardDialog);
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_serialport_list, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.tv)).setText(printer.name);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(dialog);
            }
        });
        final Spinner spPort = (Spinner) view.findViewById(R.id.SpinnerCOMA);
        final Spinner spBaudRate = (Spinner) view.findViewById(R.id.SpinnerBaudRateCOMA);
        final Spinner spScaleType = (Spinner) view.findViewById(R.id.SpinnerScaleType);
        final Spinner spParity = (Spinner) view.findViewById(R.id.SpinnerParity);
        final Spinner spDataBits = (Spinner) view.findViewById(R.id.SpinnerDataBits);
        final Spinner spStopBits = (Spinner) view.findViewById(R.id.SpinnerStopBits);
        final Spinner spByteLength = (Spinner) view.findViewById(R.id.SpinnerByteLength);
        final Spinner spCharset = (Spinner) view.findViewById(R.id.SpinnerCharset);
        final ClearEditText etHexCmd = (ClearEditText) view.findViewById(R.id.et_cmd);
        TextView tvCmd = (TextView) view.findViewById(R.id.tv_cmd);
        LinearLayout llType = (LinearLayout) view.findViewById(R.id.ll_type);
        LinearLayout llCharset = (LinearLayout) view.findViewById(R.id.ll_charset);
        // Rows specific to one device role start hidden and are revealed below only for the scale
        // or the invoice port.
        tvCmd.setVisibility(View.GONE);
        etHexCmd.setVisibility(View.GONE);
        llType.setVisibility(View.GONE);
        llCharset.setVisibility(View.GONE);
        if (printer.portId.equalsIgnoreCase("SerialPortElectronicScale")) {
            view.findViewById(R.id.ll_type).setVisibility(View.VISIBLE);
            String type = globalPrefs.getString(printer.portId + "_TYPE", "");
            String hexCmd = globalPrefs.getString(printer.portId + "_HEX_CMD", "1B4D03610A");
            // Position 1 of the type spinner is chosen when the saved type contains "elzab" in any
            // letter case; otherwise the spinner keeps its initial selection.
            if (type.toLowerCase().contains("elzab")) {
                spScaleType.setSelection(1);
            }
            etHexCmd.setText(hexCmd);
            tvCmd.setVisibility(View.VISIBLE);
            etHexCmd.setVisibility(View.VISIBLE);
            llType.setVisibility(View.VISIBLE);
        } else if (printer.portId.equalsIgnoreCase("SerialPortInvoice")) {
            llCharset.setVisibility(View.VISIBLE);
        }
        // The selection is the saved response length minus one, so a saved 8 selects position 7;
        // saveSerialConfig parses the selected item text back into the length.
        spByteLength.setSelection(globalPrefs.getInt(printer.portId + "_RESP_BYTE_LENGTH", 8) - 1);
        String portStr = globalPrefs.getString(printer.portId, "");
        String portPath = "";
        String baudRateStr = "9600";
        // Without a saved "path:baud" the dialog starts with an empty path and baud 9600.
        if (!StringUtils.isEmpty(portStr)) {
            portPath = portStr.split(":")[0];
            baudRateStr = portStr.split(":")[1];
        }
        // The saved framing must split into three dash-separated parts; the default "N-8-1"
        // selects position 0 on the parity, data bits and stop bits spinners below.
        String n81 = globalPrefs.getString(printer.portId + "_N81", "N-8-1");
        String parityStr = n81.split("-")[0];
        String dataBitsStr = n81.split("-")[1];
        String stopBitsStr = n81.split("-")[2];
        String[] baudRates = getResources().getStringArray(R.array.baudrates_value);
        // Falls back to position 3 when the saved baud text matches no entry of the
        // baudrates_value array.
        int baudIndex = 3;
        for (int idx = 0; idx < baudRates.length; idx++) {
            if (baudRateStr.equalsIgnoreCase(baudRates[idx])) {
                baudIndex = idx;
                break;
            }
        }
        spBaudRate.setSelection(baudIndex);
        if (parityStr.equalsIgnoreCase("N")) {
            spParity.setSelection(0);
        } else if (parityStr.equalsIgnoreCase("O")) {
            spParity.setSelection(1);
        } else if (parityStr.equalsIgnoreCase("E")) {
            spParity.setSelection(2);
        }
        if (dataBitsStr.equalsIgnoreCase("8")) {
            spDataBits.setSelection(0);
        } else if (dataBitsStr.equalsIgnoreCase("7")) {
            spDataBits.setSelection(1);
        }
        if (stopBitsStr.equalsIgnoreCase("1")) {
            spStopBits.setSelection(0);
        } else if (stopBitsStr.equalsIgnoreCase("2")) {
            spStopBits.setSelection(1);
        }
        // USB mode lists one spinner entry per serial port of each probed device; devices that
        // neither prober recognises are left out.
        if (usbMode) {
            UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
            UsbSerialProber defaultProber = UsbSerialProber.getDefaultProber();
            UsbSerialProber customProber = CustomProber.getCustomProber();
            deviceItems = new ArrayList<>();
            List<String> names = new ArrayList<>();
            int selectedPort = 0;
            for (UsbDevice device : manager.getDeviceList().values()) {
                // The default prober is tried first, and the custom prober only when it finds no
                // driver.
                UsbSerialDriver driver = defaultProber.probeDevice(device);
                if (driver == null) {
                    driver = customProber.probeDevice(device);
                }
                if (driver != null) {
                    for (int port = 0; port < driver.getPorts().size(); port++) {
                        deviceItems.add(new DeviceItem(device, port, driver));
                        names.add(device.getDeviceName());
                        // In USB mode the saved path is the device name written by
                        // saveSerialConfig; every port of a device adds the same name, so the last
                        // port of the matching device ends up selected.
                        if (device.getDeviceName().equalsIgnoreCase(portPath)) {
                            selectedPort = names.size() - 1;
                        }
                    }
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPort.setAdapter(adapter);
            if (adapter.getCount() > 0) {
                spPort.setSelection(selectedPort);
            }
        } else {
            // Serial mode lists every path the finder reports and preselects the last one equal to
            // the saved path.
            SerialPortFinder finder = new SerialPortFinder();
            String[] allDevicesPath = finder.getAllDevicesPath();
            finder.getTtyUsbPath();
            List<String> paths = new ArrayList<>();
            int selectedPath = 0;
            for (int idx = 0; idx < allDevicesPath.length; idx++) {
                paths.add(allDevicesPath[idx]);
                if (allDevicesPath[idx].equalsIgnoreCase(portPath)) {
                    selectedPath = idx;
                }
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, paths);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPort.setAdapter(adapter);
            if (paths.size() > 0) {
                spPort.setSelection(selectedPath);
            }
        }
        spBaudRate.setSelection(baudIndex);
        Window window = dialog.getWindow();
        // Integer division comes first, so a 1080 pixel wide screen gives 1080 / 5 * 3 = 648
        // pixels of dialog width.
        int width = DensityUtil.getScreenWidth(mActivity) / 5 * 3;
        DensityUtil.getScreenHeight(mActivity);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        // The spinners, the command field and the dialog are handed to saveSerialConfig, which
        // reads them and dismisses the dialog.
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSerialConfig(spPort, printer, spBaudRate, spParity, spDataBits, spStopBits, spByteLength,
                        spScaleType, etHexCmd, spCharset, dialog);
            }
        });
    }

    /**
     * The printer buttons only set printMode and receiptType before requesting permission;
     * printToUsbPrinter reads those fields when it runs, which may be later, from
     * permissionReceiver.
     */
    @Override
    @OnClick({R.id.btnMergeGoods, R.id.btnMergeGoods1, R.id.btnMergeGoods2, R.id.btnMergeGoods3, R.id.btnReturnGoods, R.id.btnOpenDrawer,
            R.id.btnRo1, R.id.btnRo2, R.id.btnRoUsb, R.id.btnRoPrint, R.id.btnTestWeight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRoPrint:
                printMode = 7;
                requestUsbPermission();
                break;
            case R.id.btnRo1:
                receiptType = 0;
                printMode = 2;
                requestUsbPermission();
                break;
            case R.id.btnRo2:
                receiptType = 1;
                printMode = 2;
                requestUsbPermission();
                break;

            case R.id.btnRoUsb:
                // Lists each attached USB device with its ids and first interface class in et. A
                // device whose first interface has the communications class gets its name copied
                // into etUsbName, the last such device winning, so the print buttons then target
                // it.
                List<String> strings = new ArrayList<>();
                Map<String, UsbDevice> devices = new HashMap<>();
                UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
                if (manager.getDeviceList().size() > 0) {
                    for(UsbDevice device:manager.getDeviceList().values()){
                        UsbInterface usbInterface = device.getInterface(0);
                        String apiManufacturer = "";
                        // Manufacturer and product names need API 21 and are left out below that
                        // level.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //API 21
                            apiManufacturer = device.getManufacturerName();
                        }
                        if (StringUtils.isEmpty(apiManufacturer)) {
                            apiManufacturer = "";
                        }
                        Log.e("USB_DEVICES",
                                apiManufacturer + "-" + usbInterface.getInterfaceClass());
                        if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                            devices.put(device.getDeviceName(), device);
                        }
                        if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                            etUsbName.setText(device.getDeviceName());
                        }
                        String str = "usb_" + device.getDeviceName()
                                + "_v" + device.getVendorId()
                                + "_p" + device.getProductId()
                                + "_icls" + usbInterface.getInterfaceClass()
                                + "_cls" + device.getDeviceClass();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //API 21
                            str += "_n" + device.getProductName();
                        }
                        strings.add(str);
                    }
                }

                et.setText(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss") + "\n");
                for (String s:strings) {
                    et.append(s + "\n");
                }

                break;
            case R.id.btnReturnGoods: //退货商品
                // The builder yields both the hex sent to the invoice port and a readable form
                // shown in et.
                EscPosBuilder builder = new EscPosBuilder();
                builder.appendWithChecksum("11#h<CR><CR><CR><CR><CR><CR><CR><CR><CR><CR>5/");
                String e = builder.getHexCommands();
                et.setText(builder.getReadableCommands());
                sendInvoiceCommand(e);
                break;
            case R.id.btnOpenDrawer:
                builder = new EscPosBuilder();
                builder.appendWithoutChecksum("1$d");
                e = builder.getHexCommands();
                et.setText(builder.getReadableCommands());
                sendInvoiceCommand(e);
                break;
            case R.id.btnMergeGoods:
                builder = new EscPosBuilder();
                builder.appendWithChecksum("0;0$h");
                builder.appendWithChecksum("1$litem1<CR>3<CR>A/1/3/");
                builder.appendWithChecksum("2$litem1<CR>3<CR>A/10/30/");
                builder.appendWithChecksum("1;0$e00A<CR>/33/");
                e = builder.getHexCommands();
                et.setText(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss")
                        + "\n" + builder.getReadableCommands());
                sendInvoiceCommand(e);
                break;
            case R.id.btnMergeGoods1:
                builder = new EscPosBuilder();
                builder.appendWithChecksum("0;0$h");
                builder.appendWithChecksum("1$litem1<CR>3<CR>A/1/3/");
                builder.appendWithChecksum("1$litem1<CR>1<CR>A/10/10/");
                builder.appendWithChecksum("1$litem1<CR>2<CR>A/10/20/");
                builder.appendWithChecksum("1;0$e00A<CR>/33/");
                e = builder.getHexCommands();
                et.setText(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss")
                        + "\n" + builder.getReadableCommands());
                sendInvoiceCommand(e);
                break;
            // Sends in two writes; the builder is cleared after the first, so et shows only the
            // second batch.
            case R.id.btnMergeGoods2:
                builder = new EscPosBuilder();
                builder.appendWithChecksum("0;0$h");
                builder.appendWithChecksum("1$litem1<CR>3<CR>A/1/3/");
                builder.appendWithChecksum("1$litem1<CR>1<CR>A/10/10/");
                e = builder.getHexCommands();
                sendInvoiceCommand(e);
                builder.clear();
                builder.appendWithChecksum("1$litem1<CR>2<CR>A/10/20/");
                builder.appendWithChecksum("1;0$e00A<CR>/33/");
                e = builder.getHexCommands();
                sendInvoiceCommand(e);
                et.setText(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss")
                        + "\n" + builder.getReadableCommands());
                break;
            case R.id.btnMergeGoods3:
                builder = new EscPosBuilder();
                builder.appendWithChecksum("0;0$h");
                builder.appendWithChecksum("1$litem1<CR>3<CR>A/1/3/");
                builder.appendWithChecksum("1$litem1<CR>1<CR>A/10/10/");
                builder.appendWithChecksum("2$litem1<CR>2<CR>A/10/20/");
                builder.appendWithChecksum("1;0$e00A<CR>/33/");
                e = builder.getHexCommands();
                sendInvoiceCommand(e);
                et.setText(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss")
                        + "\n" + builder.getReadableCommands());
                break;
        }
    }

    /**
     * Looks up the device named in etUsbName and prints at once when permission is already held;
     * otherwise it requests permission, and printing continues in permissionReceiver when the
     * answer arrives. An empty name or an unknown device stops with a toast.
     */
    private void requestUsbPermission() {
        usbName = etUsbName.getText().toString();
        if (StringUtils.isEmpty(usbName)) {
            ToastUtil.getInstance().showToast(mActivity, "请输入usb地址");
            return;
        }
        try {
            UsbManager usbManager = (UsbManager) mActivity.getSystemService(Context.USB_SERVICE);
            UsbDevice device = usbManager.getDeviceList().get(usbName);
            if (device == null) {
                ToastUtil.getInstance().showToast(mActivity, "设备不存在");
                return;
            } else if (this.usbManager.hasPermission(device)) {
                printToUsbPrinter(device);
            } else {
                // The PendingIntent broadcasts permissionAction, the action that
                // permissionReceiver is registered for in afterViewInit.
                permissionIntent = PendingIntent.getBroadcast(mActivity, 0, new Intent(permissionAction), 0);
                this.usbManager.requestPermission(device, permissionIntent);
            }
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(mActivity, "设备权限异常。" + e.getMessage());
            return;
        }
    }

    /**
     * Must match the filter action registered in afterViewInit, which repeats the same literal.
     */
    final public String permissionAction = "com.android.example.USB_PERMISSION";

    /**
     * Prints to the device taken from the intent only when the grant extra is true; a denial shows
     * a toast.
     */
    public BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (permissionAction.equals(action)) {
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        printToUsbPrinter(usbDevice);
                    } else {
                        ToastUtil.getInstance().showToast(mActivity, "无权限");
                    }
                }
            }
        }
    };

    /**
     * printMode 7 prints a connection test page and 2 an invoice built by buildInvoiceCommand; any
     * other value prints nothing.
     */
    int printMode = 2;
    /**
     * Passed to buildInvoiceCommand: 1 selects the short receipt, anything else the full one.
     */
    int receiptType = 0;

    /**
     * Opens the printer, sends the data chosen by printMode and closes the helper in finally, so
     * it is closed after an IO error as well.
     */
    void printToUsbPrinter(UsbDevice usbDevice) {
        UsbPrinterHelper printerHelper = new UsbPrinterHelper(mActivity, usbDevice);
        if (!printerHelper.open()) {
            ToastUtil.getInstance().showToast(mActivity, "设备未打开");
            return;
        }

        try {
            Vector<Byte> datas = null;
            if (printMode == 7) {
                EscCommand esc = new EscCommand();
                esc.setCharset("UTF-8");
                esc.flush();
                esc.setPrintWidth((short)520);
                esc.setAlignment(Alignment.CENTER);
                esc.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                esc.printText("恭喜\n");
                esc.printText("打印机已连接！\n");
                esc.printText("Printer is connected！\n");
                esc.printText("----\n");
                esc.printEmptyLine();
                esc.printEmptyLine();
                esc.printEmptyLine();

                esc.feedPaper();
                // The collected ESC command buffer goes to the printer in a single print call.
                datas = esc.getBuffer();
                printerHelper.print(datas);
            } else if (printMode == 2) {
                datas = buildInvoiceCommand(receiptType);
                printerHelper.print(datas);
            }
            // The OK toast appears whenever print returns without an IOException, including when
            // no mode matched.
            ToastUtil.getInstance().showToast(mActivity, "OK");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.getInstance().showToast(mActivity, "发送错误。" + e.getMessage());
        } finally {
            printerHelper.close();
        }
    }

    /**
     * Attaches the test buttons and registers permissionReceiver, which onDestroy unregisters.
     */
    @Override
    protected void afterViewInit() {
        btnTestWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendElectronicScaleCommand();
            }
        });


        findViewById(R.id.btnSend3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String e = "1B4D03610A";
                String e2 = "1B4D036A0A";
                et.setText("发送：\n" +
                        e
                        + "\n返回：\n"
                        + e2
                );
                // These fixed test commands go to the native invoice port regardless of the saved
                // USB flag.
                sendViaInvoicePort("SerialPortInvoice", ByteUtil.hexStr2bytes(e));
            }
        });
        findViewById(R.id.btnSend4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String e = "1B4D00610A";
                et.setText("发送：\n" +
                        e
                        + "\n返回：\n"
                        + "编码0~9 0~9编码 用16进制表示"
                );
                sendViaInvoicePort("SerialPortInvoice", ByteUtil.hexStr2bytes(e));
            }
        });
        findViewById(R.id.btnSend5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EscPosBuilder builder = new EscPosBuilder();
                builder.appendWithChecksum("3$hTEST<CR>Data 1<CR>Data 2<CR>Data 3<CR>Data 4<CR>Data 5<CR>Data 6<CR>Data 7<CR>Data 8<CR>Data 9<CR>Data 10/");
                String e = builder.getHexCommands();
                et.setText("发送：\n" +
                        builder.getReadableCommands()
                        + "\n返回：\n"
                        + e
                );
                sendViaInvoicePort("SerialPortInvoice", ByteUtil.hexStr2bytes(e));
            }
        });
        findViewById(R.id.btnSend6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EscPosBuilder builder = new EscPosBuilder();
                builder.appendWithChecksum("4#h<CR>16<CR><CR>16<CR>10<CR>1<CR>2<CR>Casier1<CR>10123456<CR>Ion POPA<CR>Inlocuieste cablu<CR>(/[");
                String e = builder.getHexCommands();
                et.setText("功1发送：\n" +
                        builder.getReadableCommands()
                        + "\n功3返回：\n"
                        + e
                );
                sendViaInvoicePort("SerialPortInvoice", ByteUtil.hexStr2bytes(e));
            }
        });
        findViewById(R.id.btnOpenCashbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cashboxCmd = "20";
                // The hex shown is that of the character bytes of "20" in the platform charset,
                // and that same hex is decoded for sending.
                String hex = ByteUtil.bytes2HexStr(cashboxCmd.getBytes());
                et.setText("发送：\n" +
                        cashboxCmd
                        + "\n返回：\n"
                        + hex
                );
                sendViaInvoicePort("SerialPortInvoice", ByteUtil.hexStr2bytes(hex));
            }
        });
        findViewById(R.id.btnOpenCashbox2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // serialHelper is assigned further down in afterViewInit, before any click can
                // arrive, so it is set when this runs.
                String cashboxCmd = serialHelper.openCashdrawCommand();
                String hex = ByteUtil.bytes2HexStr(cashboxCmd.getBytes());
                et.setText("发送0-:\n" +
                        cashboxCmd
                        + "\n返回：\n"
                        + hex
                );
                sendViaInvoicePort("SerialPortInvoice", ByteUtil.hexStr2bytes(hex));
            }
        });
        serialHelper = new PrinterHelper(this, messageHandler);
        findViewById(R.id.btnSendHuTax4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are required; the total must be whole-number text for
                // Integer.parseInt, while the rate may be decimal text.
                String totalPriceStr = etHuTotalPrice.getText().toString();
                String vatRateStr = etHuVatRate.getText().toString();
                if (StringUtils.isEmpty(totalPriceStr) || StringUtils.isEmpty(vatRateStr)) {
                    ToastUtil.getInstance().showToast(mActivity, "请输入携带税的总价和税率");
                    return;
                }
                String prefix = getHuTaxPrefix(Double.parseDouble(vatRateStr));
                // maxValue 0 disables splitting, so a positive total gives one barcode; a total of
                // zero or less gives none and et is cleared.
                List<String> barcodes = buildBarcodes(0, prefix, Integer.parseInt(totalPriceStr));
                StringBuilder sb = new StringBuilder();
                for (String barcode : barcodes) {
                    sb.append(barcode).append("\n");
                }
                et.setText(sb.toString());
            }
        });
        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
        registerReceiver(permissionReceiver, filter);
    }

    /**
     * Encodes a fixed receipt script in the charset saved for the invoice port, ISO8859-2 by
     * default. Type 1 swaps in a three-line script with only the opening line, one item and the
     * closing line; an unsupported charset name returns null.
     */
    private Vector<Byte> buildInvoiceCommand(int type) {
        String prefKey = "SerialPortInvoice";
        String charsetName = globalPrefs.getString(prefKey + "_CHARSET", "ISO8859-2");
        LegacyPlaceholder placeholder = new LegacyPlaceholder();
        String commands = "KARAT\n" +
                ";vanzare articol\n" +
                "*Baterie telefon.........000008002000001000100\n" +
                ";rabat\n" +
                "-0000060021\n" +
                ";adaos\n" +
                "+0000010021\n" +
                ";text liber\n" +
                "PBON DEMONSTRATIV\n" +
                ";plati multiple pe acelasi bon\n" +
                "RQ1CUPON     000000502\n" +
                "RQ3CREDIT    000000502\n" +
                "T0000010000  CASH\n" +
                "END KARAT";
        if (type == 1) {
            placeholder = new LegacyPlaceholder();
            commands = "KARAT\n" +
                    "*Baterie telefon.........000008002000001000100\n" +
                    "END KARAT";
        }
        Vector<Byte> commandsBytes = null;
        try {
            // Characters the charset cannot map are replaced by the charset's substitute bytes, as
            // String.getBytes does.
            byte[] array = commands.getBytes(charsetName);
            commandsBytes = ByteConverter.toByteVector(array);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            commandsBytes = null;
        }

        return commandsBytes;
    }

    public String charsetName = "ISO8859-2";

    /**
     * Opens the USB serial port described by the deviceId, portIndex, baudRate, dataBits, stopBits
     * and parity fields and hands it to the bound service. Any earlier connection is closed first,
     * so every early return leaves connectionState at DISCONNECTED.
     */
    private void openUsbSerial() {
            // Reads deviceId, portIndex, baudRate, dataBits, stopBits and parity, so the caller
            // must set them first.
            UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
            UsbDevice device = null;
            // Disconnecting first keeps a failed reopen from leaving an older connection attached
            // to the service.
            if (serialService != null)
                serialService.disconnect();
            connectionState = SerialConnectionState.DISCONNECTED;

            // The device is matched by the numeric id saved by saveSerialConfig, not by its name.
            for(UsbDevice v : manager.getDeviceList().values())
                if(v.getDeviceId() == deviceId)
                    device = v;
            if(device == null) {
                return;
            }
            UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(device);
            if(driver == null) {
                driver = CustomProber.getCustomProber().probeDevice(device);
            }
            if(driver == null) {
                return;
            }
            if(driver.getPorts().size() < portIndex) {
                return;
            }
            usbSerialPort = driver.getPorts().get(portIndex);
            UsbDeviceConnection usbConnection = manager.openDevice(driver.getDevice());
            // With no connection and no permission, a request is broadcast under a separate action
            // and the method returns; the caller sees DISCONNECTED and reports not connected, so
            // the send has to be repeated after granting.
            if(usbConnection == null && !manager.hasPermission(driver.getDevice())) {
                PendingIntent usbPermissionIntent = PendingIntent.getBroadcast
                        (mActivity, 0, new Intent("com.brivofen.pos.GRANT_USB"), 0);
                manager.requestPermission(driver.getDevice(), usbPermissionIntent);
                return;
            }
            if(usbConnection == null) {
                manager.hasPermission(driver.getDevice());
                return;
            }

            // CONNECTING covers the span between opening the port and handing the socket to the
            // service.
            connectionState = SerialConnectionState.CONNECTING;
            try {
                usbSerialPort.open(usbConnection);
                usbSerialPort.setParameters(baudRate,
                        dataBits, stopBits, parity);
                SerialSocket socket = new SerialSocket(mActivity.getApplicationContext(),
                        usbConnection, usbSerialPort);
                // If the service is not bound yet, serialService is null, this call throws, and
                // the catch resets the state and closes the port and the connection.
                serialService.connect(socket);
                connectionState = SerialConnectionState.CONNECTED;
            } catch (Exception e) {
                // Cleanup order is state, service, port, then the raw connection; the port close
                // is guarded so its failure does not skip closing the connection.
                connectionState = SerialConnectionState.DISCONNECTED;
                if(serialService!=null)
                    serialService.disconnect();
                try {
                    usbSerialPort.close();
                } catch (Exception ignored) {
                }
                usbConnection.close();
            }
        }

    /**
     * Binding is requested on each start with BIND_AUTO_CREATE; onServiceConnected then supplies
     * the instance that the USB send paths use.
     */
    @Override
    protected void onStart() {
        super.onStart();
        bindService(new Intent(this, SerialService.class), this, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Unbinds only if onServiceConnected ran for this binding.
        super.onStop();
        if(serviceBound) {
            unbindService(this);
            serviceBound = false;
        }
    }

    /**
     * Unregisters both receivers and nulls them so a repeated call skips unregistering, then
     * closes serialHelper before calling super.
     */
    @Override
    protected void onDestroy() {
        if (usbReceiver != null) {
            unregisterReceiver(usbReceiver);
        }
        usbReceiver = null;
        if (permissionReceiver != null) {
            unregisterReceiver(permissionReceiver);
        }
        permissionReceiver = null;
        if (serialHelper != null) {
            serialHelper.close();
        }
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Passes this activity, which implements SerialListener, to the service.
        serialService = ((SerialService.SerialBinder) binder).getService();
        serialService.attach(this);
        serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }



    /**
     * Connection, read and error events from the service trigger nothing here; the send methods
     * rely on connectionState and their own toasts instead.
     */
    @Override
    public void onSerialConnect() {

    }

    @Override
    public void onSerialConnectError(Exception e) {

    }

    @Override
    public void onSerialRead(byte[] data) {

    }

    @Override
    public void onSerialIoError(Exception e) {

    }

    /**
     * Sends raw bytes over the native serial port described by serialPortKey, reusing
     * invoicePortManager while the saved "path:baud" and framing stay the same. The framing
     * default here is empty, so without saved framing the split fails and the catch shows the
     * error toast.
     */
    final void sendViaInvoicePort(String serialPortKey, byte[] cmd) {
        try {
            String portStr = globalPrefs.getString(serialPortKey, "");
            String portPath = portStr.split(":")[0];
            String baudRateStr = portStr.split(":")[1];
            String n81 = globalPrefs.getString(serialPortKey + "_N81", "");
            String parityStr = n81.split("-")[0];
            String databitsStr = n81.split("-")[1];
            String stopbitStr = n81.split("-")[2];

            // Same reopen rule as the scale path, compared against invoicePortSettings; no receive
            // listener is attached to this port.
            String settings = portStr + " " + n81;
            if (invoicePortManager == null)
                invoicePortManager = new SerialPortManager();
            String cachedPath = invoicePortManager.getSerialPath();
            SerialPort cachedSerialPort = invoicePortManager.getSerialPort();

            if ((StringUtils.isEmpty(cachedPath) && cachedSerialPort == null)
                    || (!StringUtils.isEmpty(cachedPath)
                    && !cachedPath.equalsIgnoreCase(portPath))
                    || !settings.equals(invoicePortSettings)) {
                // Data and stop bits are parsed here; a non-numeric part throws into the catch
                // below.
                invoicePortManager.open(
                        portPath, baudRateStr, Integer.parseInt(databitsStr),
                        Integer.parseInt(stopbitStr), parityStr.charAt(0));
                if (invoicePortManager.getSerialPort() == null) {
                    ToastUtil.getInstance().showToast(mActivity, "打开串口失败");
                    // Discarded so the next send builds a new manager and retries opening.
                    invoicePortManager = null;
                    return;
                }
                invoicePortSettings = settings;
            }
            invoicePortManager.sendCommand(cmd);
            ToastUtil.getInstance().showToast(mActivity, "已发送");
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(mActivity, getString(R
                    .string.no_electronic_scale) + " error:" + e.getMessage());
            e.printStackTrace();
            Logger.e(TAG, e.getMessage());
        }
    }


    /**
     * Chooses the transport from the invoice port's saved "_USB" flag and converts the hex text to
     * bytes for either path.
     */
    final void sendInvoiceCommand(String hex) {
        String serialPortKey = "SerialPortInvoice";
        if (serialPrefs.getBoolean(serialPortKey + "_USB", false)) {
            sendViaUsbSerial(serialPortKey, ByteUtil.hexStr2bytes(hex));
        } else {
            sendViaInvoicePort(serialPortKey, ByteUtil.hexStr2bytes(hex));
        }
    }

    /**
     * Loads the port's saved USB parameters into the shared fields, opens through openUsbSerial
     * and writes on a background thread. It needs a saved "path:baud" and a three-part framing;
     * nothing here catches parse errors, so a malformed value throws to the caller.
     */
    final void sendViaUsbSerial(String serialPortKey, byte[] cmd) {
        // Only the baud part of "path:baud" is used; the device itself is found by the saved
        // device id and port index.
        String portStr = globalPrefs.getString(serialPortKey, "");
        String baudRateStr = portStr.split(":")[1];
        baudRate = Integer.parseInt(baudRateStr);
        deviceId = globalPrefs.getInt(serialPortKey + "_DEVICE_ID", 0);
        portIndex = globalPrefs.getInt(serialPortKey + "_PORT", 0);

        String n81Str = globalPrefs.getString(serialPortKey + "_N81", "");
        String parityStr = n81Str.split("-")[0];

        if (parityStr.equalsIgnoreCase("N"))
            parity = UsbSerialPort.PARITY_NONE;
        else if (parityStr.equalsIgnoreCase("O"))
            parity = UsbSerialPort.PARITY_ODD;
        else if (parityStr.equalsIgnoreCase("E"))
            parity = UsbSerialPort.PARITY_EVEN;
        dataBits = Integer.parseInt(n81Str.split("-")[1]);
        stopBits = Integer.parseInt(n81Str.split("-")[2]);

        openUsbSerial();
        if (connectionState == SerialConnectionState.CONNECTED) {
            try {
                // As in the scale send, the worker thread reports success or failure through
                // runOnUiThread.
                new Thread(()-> {
                            try {
                                serialService.write(cmd);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.getInstance().showToast(mActivity, "已发送");
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(() -> ToastUtil.getInstance().showToast(mActivity, "发送错误。" + e.getMessage()));
                            }

                        } ).start();
            } catch (Exception e) {
                onSerialIoError(e);
            }
        } else {
            ToastUtil.getInstance().showToast(mActivity, "未连接");
        }


    }

    /**
     * Stores the dialog selection under the port's key: "path:baud", the framing, the response
     * byte length, the hex command and, over USB, the device id and port index.
     */
    final void saveSerialConfig(Spinner spBrand, PrinterInfo printer, Spinner spBaudRate, Spinner sp_parity,
                                Spinner sp_dataBits, Spinner sp_stopBits, Spinner sp_respByteLength, Spinner sp_type,
                                ClearEditText et_hexCmd, Spinner sp_charset, Dialog dialog) {
        // The position is kept because in USB mode it indexes deviceItems, which showPortDialog
        // built in the same order as the spinner entries.
        int selectedItemPosition = spBrand.getSelectedItemPosition();
        // An empty port list stores the placeholder path "dev", giving for example "dev:9600".
        String selected = spBrand.getCount() > 0 ? spBrand.getSelectedItem().toString() : "dev";

        String baudRate = spBaudRate.getSelectedItem().toString();
        printer.pathAndBaud = selected + ":" + baudRate;
        // Framing is saved as the three selections joined by dashes, such as "N-8-1", the form
        // every reader splits on "-".
        String n81 = sp_parity.getSelectedItem().toString() + "-" + sp_dataBits.getSelectedItem().toString() +
                "-" + sp_stopBits.getSelectedItem().toString();
        printer.framing = n81;
        printer.respByteLength = Integer.parseInt(sp_respByteLength.getSelectedItem().toString());

        if (printer.portId.equalsIgnoreCase("SerialPortElectronicScale")) {
            printer.type = sp_type.getSelectedItem().toString();

            String hexCmd;
            // Empty command input is replaced with a default that depends on whether the chosen
            // type contains "elzab".
            if (printer.type.toLowerCase().contains("elzab")) {
                hexCmd = et_hexCmd.getText().toString();
                hexCmd = StringUtils.isEmpty(hexCmd) ? "1B4D03610A" : hexCmd;
            } else {
                hexCmd = et_hexCmd.getText().toString();
                hexCmd = StringUtils.isEmpty(hexCmd) ? "50" : hexCmd;
            }
            printer.hexCmd = hexCmd;
        } else if (printer.portId.equalsIgnoreCase("SerialPortInvoice")) {
            // The charset is stored only for the invoice port; buildInvoiceCommand reads it back.
            globalPrefs.put(printer.portId + "_CHARSET", sp_charset.getSelectedItem().toString());
            printer.type = "";
            printer.hexCmd = "";
        } else if (printer.portId.equalsIgnoreCase("SerialPortHuTax")) {
            printer.type = "";
            printer.hexCmd = "";
        }

        // In USB mode the device id and port index are saved only when a device list exists; the
        // "_USB" flag is written from usbMode either way.
        if (usbMode) {
            if (!ListUtils.isEmpty(deviceItems)) {
                UsbDevice usbDevice = deviceItems.get(selectedItemPosition).device;
                int usbDeviceId = deviceItems.get(selectedItemPosition).device.getDeviceId();
                int port = deviceItems.get(selectedItemPosition).port;
                printer.deviceId = usbDeviceId;
                printer.portIndex = port;
                globalPrefs.put(printer.portId + "_PID", usbDevice.getProductId());
                globalPrefs.put(printer.portId + "_VID", usbDevice.getVendorId());
                globalPrefs.put(printer.portId + "_PORT", port);
                globalPrefs.put(printer.portId + "_DEVICE_ID", printer.deviceId);
            }
            globalPrefs.put(printer.portId +"_USB", true).commit();
        } else {
            globalPrefs.put(printer.portId +"_USB", false).commit();
        }
        // The main entries are committed last, after the "_USB" flag, under keys derived from
        // portId that showPortDialog and the send methods read.
        globalPrefs.put(printer.portId, printer.pathAndBaud)
                .put(printer.portId + "_N81", printer.framing)
                .put(printer.portId + "_TYPE", printer.type)
                .put(printer.portId + "_RESP_BYTE_LENGTH", printer.respByteLength)
                .put(printer.portId + "_HEX_CMD", printer.hexCmd)
                .commit();
        // Refreshes the port list so the saved values appear before the dialog closes.
        if (portListAdapter != null) portListAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    static final void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }
}
