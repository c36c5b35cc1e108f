/*
 * Hosts a settings screen that lists fiscal-device menu entries and sends each entry's edit and
 * test actions to a handler for its type. initView builds the list and its listener. PL tests open
 * a dialog whose buttons call test, SK and RO go to their own helpers, and every other code goes
 * to testCommon, which reads a stored port description and writes a payload over USB-serial or a
 * COM port. test does its work inside an Rx map scheduled by ioToMain, turns each outcome into an
 * ErrData, and shows it as a toast from the subscriber. USB state is shared through mUsbManager
 * and mUsbSerialPort: usbOpen, the permission receiver and openUsbPort fill them in, and
 * testCommon only writes once a port is open, so the first test press opens the port and a later
 * press sends.
 */
package com.priratix.meal.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torravo.util.ByteConverter;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.label.NoArgCallback;
import com.brivofen.pos.label.SerialPortDialog;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos2.bean.DeviceItem;
import com.brivofen.serialport.ByteUtil;
import com.printer.port.PrinterPort;
import com.priratix.fiscal.FiscalHelper;
import com.priratix.fiscal.FiscalPrintInfo;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.fiscal.pl.NovitusEsc;
import com.priratix.fiscal.sk.ISkasaApi;
import com.priratix.fiscal.sk.ISkasaResponse;
import com.priratix.fiscal.sk.SKArgs;
import com.priratix.meal.adapter.FiscalAdapter;
import com.priratix.meal.adapter.SysMenuListener;
import com.priratix.meal.bean.SysMenu;
import com.priratix.meal.fiscal.SkasaReceiptSender;
import com.priratix.meal.fiscal2.NovitusReceiptBuilder;
import com.priratix.meal.global.ConfigManager;
import com.evbelor.FiscalPrinterManager;
import com.evbelor.Links;
import com.evbelor.PrefsStore;
import com.evbelor.ZfpController;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FiscalFragment extends BaseFragment {

    RecyclerView rv;
    private List<DeviceItem> deviceItems;
    FiscalAdapter adapter;
    FragmentActivity mActivity;

    /**
     * Assigned only in usbOpen; openUsbPort and getDev dereference it, so both depend on usbOpen
     * having run first.
     */
    UsbManager mUsbManager;
    /**
     * Broadcast handed to requestPermission; the system's reply carries ACTION_USB_PERMISSION,
     * which receiver matches.
     */
    private PendingIntent mPermissionIntent;
    private UsbDevice mUsbDevice;
    /**
     * Open USB-serial port shared by three places: openUsbPort sets it, or nulls it on failure;
     * testCommon writes to it when non-null; the edit callback closes and clears it after the port
     * settings dialog reports back.
     */
    UsbSerialPort mUsbSerialPort;
    /**
     * Type code resolved from mSysMenu in showDialogTest. test branches on it, so it reflects the
     * menu whose dialog was opened last.
     */
    int fiscalType;
    /**
     * Command text copied from the dialog's edit box just before test("esc") runs.
     */
    String mEsc;
    /**
     * Entry of the last onTest press; showDialogTest reads its code and name.
     */
    SysMenu mSysMenu;
    /**
     * Shared by the permission PendingIntent and the receiver's action check; both must use the
     * same string for the reply to match.
     */
    public final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";

    /**
     * Maps a one-letter parity setting, case-insensitively, to the serial library's constant. "E"
     * gives even, "o" gives odd, and "N" or any other letter gives none. A null argument throws,
     * because equalsIgnoreCase is called on it.
     */
    private int getUsbSerialParity(String parity) {
        if (parity.equalsIgnoreCase("N")) {
            return UsbSerialPort.PARITY_NONE;
        } else if (parity.equalsIgnoreCase("O")) {
            return UsbSerialPort.PARITY_ODD;
        } else if (parity.equalsIgnoreCase("E")) {
            return UsbSerialPort.PARITY_EVEN;
        }
        return UsbSerialPort.PARITY_NONE;
    }

    /**
     * Handles the system's USB permission reply. On grant it opens port "0", the first port, of
     * the granted device; on refusal it shows the device name in a toast and on stdout.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(ACTION_USB_PERMISSION)) {
                // "device" and "permission" are the extra keys UsbManager puts on its permission
                // reply; a missing permission flag counts as refused.
                UsbDevice device = intent.getParcelableExtra("device");
                if (intent.getBooleanExtra("permission", false)) {
                    if (device != null) {
                        Toast.makeText(mActivity, "permission ok", Toast.LENGTH_SHORT).show();
                        openUsbPort(device, "0");
                    }
                } else {
                    String msg = "permission denied for device \n" + device.getDeviceName();
                    ToastUtil.getInstance().showToast(mActivity, msg);
                    System.out.println(msg);
                }
            }
        }
    };

    /**
     * Finds a USB-serial driver for the device, opens a connection through mUsbManager, then opens
     * the port at the index parsed from port with any P removed, so "P1" gives index 1. The line
     * is set to 9600 baud, 8 data bits, 1 stop bit and no parity; testCommon applies the stored
     * settings before each write.
     */
    final void openUsbPort(UsbDevice device, String port) {
        UsbSerialProber prober = UsbSerialProber.getDefaultProber();
        UsbSerialDriver driver = prober.probeDevice(device);
        // probeDevice returns null when the default prober has no driver for this device, so the
        // method stops with a toast.
        if (driver == null) {
            ToastUtil.getInstance().showToast(mActivity, "driver不存在");
            return;
        }

        // openDevice returns null when no connection can be made, so nothing below runs.
        UsbDeviceConnection connection = mUsbManager.openDevice(device);
        if (connection == null) {
            ToastUtil.getInstance().showToast(mActivity, "driver未打开");
            return;
        }
        try {
            // A non-numeric port string or an index past the driver's port list throws and lands
            // in the catch below.
            int index = Integer.parseInt(port.replace("P", ""));
            int checkNum = getUsbSerialParity("N");
            mUsbSerialPort = driver.getPorts().get(index);
            mUsbSerialPort.open(connection);
            mUsbSerialPort.setParameters(Integer.parseInt("9600"), Integer.parseInt("8"), Integer.parseInt("1"), checkNum);
            ToastUtil.getInstance().showToast(mActivity, "usb serial 已打开");
        } catch (Exception e) {
            ToastUtil.getInstance().showToast(mActivity, "usb serial 打开异常");
            // Clearing the field makes the next testCommon press call usbOpen again instead of
            // writing to a port that never opened; the connection is closed because no port holds
            // it.
            mUsbSerialPort = null;
            connection.close();
            e.printStackTrace();
        }
    }

    /**
     * Opens the PL test dialog. It resolves fiscalType from mSysMenu, binds two checkbox
     * preferences that save on every toggle, fills the command box with the last saved text, and
     * wires each button to test with a fixed type name.
     */
    final void showDialogTest() {
        // Must run before any button press, because test reads this field and is not given the
        // menu.
        fiscalType = ConfigManager.getInstance().fiscalType(mSysMenu.code);

        final Dialog dialog = new Dialog(getActivity(), R.style.StandardDialog);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_fiscal_test, null);
        dialog.setContentView(dialogView);
        final Window dialogWindow = dialog.getWindow();
        // Width is 400 dp converted to pixels; the height wraps the content.
        dialogWindow.setLayout(DensityUtil.dip2px(getContext(), 400), WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();

        SharePreferenceUtils utils = PreferenceManager.getInstance().getSaleGlobalPrefs();

    // 特殊字符
    CheckBox cb_supportSpecialCharacters = (CheckBox) dialogView.findViewById(R.id.cb_supportSpecialCharacters);
    // Both checkboxes start checked when their preference has never been written, and each toggle
    // is committed at once.
    cb_supportSpecialCharacters.setChecked(utils.getBoolean("BonoSupportSpecialCharacters", true));
    cb_supportSpecialCharacters.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
        utils.put("BonoSupportSpecialCharacters", isChecked).commit();
    });

    // 折扣
    CheckBox cb_supportDiscount = (CheckBox) dialogView.findViewById(R.id.cb_supportDiscount);
    cb_supportDiscount.setChecked(utils.getBoolean("BonoSupportDiscount", true));
    cb_supportDiscount.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
        utils.put("BonoSupportDiscount", isChecked).commit();
    });

        TextView tv = dialogView.findViewById(R.id.tv);
        tv.setText(mSysMenu.name);

        EditText escEdit = dialogView.findViewById(R.id.et);

        // Default command text, used when nothing is saved under ESC_PL; test turns each
        // newline-separated line into one command.
        String payload = "0;0$h\n1$l" +
                "<#$A2>" +
                "<CR>1<CR>A/0.01/0.01/\n" +
        "1;0$e001<CR>0.01/0.01/";
        String defPayload = payload;

        // test stores the box contents under ESC_PL before sending, so the box shows the last text
        // tried.
        String json = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("ESC_PL", defPayload);
        escEdit.setText(json);

        dialogView.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on the main thread, so the Rx work in test only sees a plain string.
                mEsc = escEdit.getText().toString();
                test("esc");
            }
        });

        dialogView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Each remaining button maps to one branch of test through its type name, matched
        // case-insensitively.
        dialogView.findViewById(R.id.btn_send).setOnClickListener((View.OnClickListener) v -> test("cash"));
        dialogView.findViewById(R.id.btn_card).setOnClickListener((View.OnClickListener) v -> test("card"));
        dialogView.findViewById(R.id.btn_invoice).setOnClickListener((View.OnClickListener) v -> test("invoice"));

        dialogView.findViewById(R.id.btn_display).setOnClickListener((View.OnClickListener) v -> test("displayText"));

        dialogView.findViewById(R.id.btn_drawer).setOnClickListener((View.OnClickListener) v -> test("drawer"));

        dialogView.findViewById(R.id.btn_get_date).setOnClickListener((View.OnClickListener) v -> test("getDate"));
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener((View.OnClickListener) v -> test("cancel"));
        dialogView.findViewById(R.id.btn_report_day).setOnClickListener((View.OnClickListener) v -> test("dayReport"));
        dialogView.findViewById(R.id.btn_report_month).setOnClickListener((View.OnClickListener) v -> test("monthReport"));
    }

    /**
     * For PL it first makes sure the shared serial printer is connected. If it is not, it starts a
     * connection and returns; the callback calls test again with the same type once connected, and
     * does nothing if the connection fails. Otherwise it builds and sends the command inside the
     * Rx map and reports an ErrData whose code 0 means success.
     */
    final void test(final String type) {
        if (fiscalType == FiscalType.FISCAL_PL.getCode()
                && (SerialFiscalPrinter.getInstance() == null || !SerialFiscalPrinter.getInstance().isConnected())) {
            FiscalHelper mFiscalHelper = new FiscalHelper();
            mFiscalHelper.connectFiscal(getContext(), (boolean connected) -> {
                if (connected) {
                        test(type);
                    }
            });
            return;
        }
        // The emitted string is ignored. It only carries the map body through ioToMain; the
        // subscription is registered with mRxManager.
        mRxManager.add(Observable.just("open").map(
                new Func1<String, ErrData>() {
            @Override
            public ErrData call(String count) {
                ErrData errData = new ErrData();
        try {
                // Only the getDate branch sets this to 1, so the printer starts reading before
                // that command is sent.
                int count1 = 0;
                if (fiscalType == FiscalType.FISCAL_PL.getCode()) {
                        // The printer's charset is passed to every builder so command text is
                        // encoded for the device.
                        String charset = SerialFiscalPrinter.getInstance().getCharset();
                        NovitusReceiptBuilder builder = new NovitusReceiptBuilder();
                        NovitusEsc model = null;

                        // The text is saved before anything is built or sent, so it is kept even
                        // when sending fails.
                        if (type.equalsIgnoreCase("esc")) {//渲染打印
                            PreferenceManager.getInstance().getSaleGlobalPrefs().put("ESC_PL", mEsc).commit();
                            NovitusEsc novitusEsc = null;
                            if (!StringUtils.isEmpty(mEsc)) {
                                String escText = mEsc;
                                novitusEsc = new NovitusEsc(charset);
                                // Each line of the box becomes one escLine call. An empty box
                                // leaves model null, as does a type no branch matches, and the
                                // getHex call below then throws into the catch.
                                String[] escLineArray = escText.split("\n");
                                for (int i = 0; i < escLineArray.length; i++) {
                                    novitusEsc.escLine(escLineArray[i]);
                                }
                                // Both forms are logged at error level under the POS_Fiscal tag.
                                android.util.Log.e("POS_Fiscal", "hex\n" + novitusEsc.getHex());
                                android.util.Log.e("POS_Fiscal", "esc\n" + novitusEsc.getEsc());
                            }
                        model = novitusEsc;
                    } else if (type.equalsIgnoreCase("cancel")) {
                        model = builder.buildDailyClose(charset);
                    } else if (type.equalsIgnoreCase("cash")) {
                        model = builder.buildTestReceipt(charset);
                    } else if (type.equalsIgnoreCase("card")) {
                        // Fixed three-line card test receipt, sent as written.
                        NovitusEsc novitusEsc = new NovitusEsc(charset);
                        novitusEsc.escLine("0;1;0;1$h<CR><CR>");
                        novitusEsc.escLine("1$lbono<CR>1<CR>A/0.01/0.01/");
                        novitusEsc.escLine("0;0;1;1;0;1;0;0;1;1;0 $x " +
                                "00A <CR> <CR> <CR> <CR> <CR> <CR>" +
                                "Debit<CR> <CR> <CR> 0.01 / 0 / 0 / 0.01 / 0 / 0 / 0 / 0 / 0.00 /"
                        );
                        android.util.Log.e("POS_Fiscal", "hex\n" + novitusEsc.getHex());
                        android.util.Log.e("POS_Fiscal", "esc\n" + novitusEsc.getEsc());
                        model = novitusEsc;
                    } else if (type.equalsIgnoreCase("invoice")) {
                        String date = DateUtil.getCurDateStr("dd-MM-yyyy");
                        // Fixed invoice test made of three escLine calls: a header line, one item
                        // line and a closing line.
                        NovitusEsc novitusEsc = new NovitusEsc(charset);
                        novitusEsc.escLine(
                                "1;1;1;0;0;0;0;0;0;1;0" +
                                    "$h" +
                                    "123" +
                                    "<CR>" +
                                    "address" +
                                    "<CR>" +
                                    "123456789" +
                                    "<CR><CR>" +
                                    "got" +
                                        "<#$A2>" +
                                        "wka" +
                                    "<CR>" +
                                    "Odbiorca" +
                                    "<CR>" +
                                    "Wystawiaj" +
                                        "<#$86>" +
                                        "cy" +
                                    "<CR>" +
                                    "D22010101001" +
                                    "<CR>" +
                                    "Name002" +
                                    "<CR>"
                        );
                        novitusEsc.escLine(
                                "1$l" +
                                        "Towar 1" + "<CR>"
                                        + "1" + "<CR>"
                                + "A"
                                + "/1/"
                                + "1/"
                        );
                        novitusEsc.escLine(
                                "1;0$e" +
                                        "00A" +
                                        "<CR>2/1/");
                        android.util.Log.e("POS_Fiscal", "hex\n" + novitusEsc.getHex());
                        android.util.Log.e("POS_Fiscal", "esc\n" + novitusEsc.getEsc());
                        model = novitusEsc;
                    } else if (type.equalsIgnoreCase("displayText")) {
                        NovitusEsc novitusEsc = new NovitusEsc(charset);
                        // The display and date branches use escLineNoCheck instead of escLine,
                        // each with a single line.
                        novitusEsc.escLineNoCheck(
                                "2" +
                                        "$d" +
                                        "Test123"
                        );
                        android.util.Log.e("POS_Fiscal", "hex\n" + novitusEsc.getHex());
                        android.util.Log.e("POS_Fiscal", "esc\n" + novitusEsc.getEsc());
                        model = novitusEsc;
                    } else if (type.equalsIgnoreCase("getDate")) {
                        NovitusEsc novitusEsc = new NovitusEsc(charset);
                        novitusEsc.escLineNoCheck(
                                "0" +
                                        "#c"
                        );
                        android.util.Log.e("POS_Fiscal", "hex\n" + novitusEsc.getHex());
                        android.util.Log.e("POS_Fiscal", "esc\n" + novitusEsc.getEsc());
                        model = novitusEsc;
                        // Marks that this command expects a reply, which starts reading below.
                        count1 = 1;
                    } else if (type.equalsIgnoreCase("drawer")) {
                        // The drawer button sends the builder's status request.
                        model = builder.buildStatusRequest(charset);
                    } else if (type.equalsIgnoreCase("dayReport")) {
                        // The day report covers today's date in yyyy-MM-dd form.
                        String date = DateUtil.getCurDateStr("yyyy-MM-dd");
                        model = builder.buildDateReport(charset, date);
                    } else if (type.equalsIgnoreCase("monthReport")) {
                        String date = DateUtil.getCurDateStr("yyyy-MM-dd");
                        String date2 = DateUtil.getCurDateStr("yyyy-MM-dd");
                        // Period report whose two ends, title and data, are both today's date,
                        // with code 1.
                        FiscalPrintInfo model2 = new FiscalPrintInfo();
                        model2.title = date;
                        model2.data = date2;
                        model2.code = 1;
                        model = builder.buildPeriodReport(charset, model2);
                    }

                    // The model's hex string becomes bytes, then ByteConverter.convert output goes
                    // to the shared printer.
                    byte[] datas = ByteUtil.hexStr2bytes(model.getHex());
                    if (count1 == 1) {
                        // Reading starts before send, so the device's answer arrives while reading
                        // is already active.
                        SerialFiscalPrinter.getInstance().startReading();
                    }
                    SerialFiscalPrinter.getInstance().send(ByteConverter.convert(datas));
                } else if (fiscalType == FiscalType.FISCAL_RO.getCode()
                        || fiscalType == FiscalType.FISCAL_BG.getCode()
                        || fiscalType == FiscalType.FISCAL_GR.getCode()) {
                    // The Evbelor setup runs once per process; serverChecked is set only after
                    // configure, initAsync and configureDevice have been called. The country
                    // defaults to RO when none is stored.
                    if (!Links.serverChecked) {
                        PrefsStore prefs = new PrefsStore(mActivity,"ZFP_SETTINGS");
                        String zftlabCountry = prefs.getString("ZFTLAB_COUNTRY"  ,"RO");
                        FiscalPrinterManager.getInstance().configure(mActivity, zftlabCountry);
                        FiscalPrinterManager.getInstance().initAsync(mActivity);
                        ZfpController.getInstance().configureDevice((Activity)mActivity, null);
                        Links.serverChecked = true;
                    }
                    // For RO, BG and GR every test button, whatever its type, ends by opening the
                    // cash drawer.
                    FiscalPrinterManager.getInstance().openCashDrawer();
                        } else if (fiscalType == FiscalType.FISCAL_SK.getCode()) {
                            // Returns code 9010 without any network call when host, cash register
                            // code or account is empty.
                            SKArgs args = ConfigManager.getInstance().getSKArgs();
                            if (StringUtils.isEmpty(args.host) || StringUtils.isEmpty(args.cashRegisterCode) || StringUtils.isEmpty(args.account)) {
                                errData.code = 9010;
                                errData.message = "SK E kasa not set";
                                return errData;
                            }
                            // Every SK button calls drawer(2) on an API built from the stored host
                            // and authorization.
                            ISkasaApi skasaApi = new ISkasaApi(args.host, args.authorization);
                            skasaApi.drawer(2)
                                    .subscribe(new ApiSubscriber<ISkasaResponse>(getActivity()) {
                                        @Override
                                        protected void _onError(String error) {
                                            // Errors and non-200 statuses set code 9001 on the
                                            // errData this map returns; for example, status 500
                                            // gives the message "status:500.".
                                            errData.code = 9001;
                                            errData.message = error;
                                        }

                                        @Override
                                        protected void _onNext(ISkasaResponse response, int optError) {
                                            if (response.status != 200) {
                                                String error = String.format("status:%s.", response.status);
                                                errData.code = 9001;
                                                errData.message = error;
                                            }
                                        }
                                    });
                        } else {
                            // Any other fiscal type gets code 10000 and the forward string.
                            errData.code = 10000;
                            errData.message = getString(com.brivofen.pos.R.string.forward);
                        }
            } catch (Exception e) {
                // Any exception from the branches, including a null model, becomes code 10000 with
                // the exception's message.
                errData.code = 10000;
                errData.message = e.getMessage();
            }
            return errData;
        }
    }).compose(RxSchedulers.ioToMain()).subscribe(new ApiSubscriber<ErrData>(getActivity()) {
        @Override
        protected void _onError(String error) {
            // Errors from the Rx chain itself are wrapped in a new ErrData for the toast.
            ToastUtil.getInstance().showToast(getActivity(),
                    new ErrData(error));
        }

        @Override
        protected void _onNext(ErrData o, int count) {
            // A non-zero code shows the ErrData; zero shows the success string.
            if (o.code != 0) {
                ToastUtil.getInstance().showToast(getActivity(), o);
                return;
            }
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.submit_success));
        }
    }));
    }

    // 测试工控机
    final void testCommon(SysMenu data) {
        try {
            FiscalHelper mFiscalHelper = new FiscalHelper();
            String key = data.code;
            String res = PreferenceManager.getInstance().getAppGlobalPrefs().getString(key, "");
            if (!StringUtils.isEmpty(res)) {
                if (res.startsWith("susb_")) {//usb
                    String[] s = res.split("_");
                    String usbName = s[1];
                    String usbV = s[2];
                    String usbP = s[3];
                    String usbPort = s[4];
                    String usbBaudRate = s[5];
                    String usbParity = s[6];
                    String usbDataBits = s[7];
                    String usbStopBits = s[8];
                    String usbDtr = s[9];

                    int parity = getUsbSerialParity(usbParity);

                    // The USB branch always builds the payload for "Fiscal_PL", while the COM
                    // branch uses the menu's own code.
                    if (mUsbSerialPort != null) {

                        mUsbSerialPort.setParameters(Integer.parseInt(usbBaudRate), Integer.parseInt(usbDataBits), Integer.parseInt(usbStopBits), parity);
                        java.util.Vector<Byte> payload = mFiscalHelper.buildPayload("Fiscal_PL", usbDtr);
                        byte[] datas = ByteConverter.toByteArray(payload);
                        // Writes chunks of at most 1024 bytes, each with a 1000 ms timeout. For
                        // example, 2500 bytes go out as 1024, 1024 and 452.
                        byte[][] array = ByteUtil.splitBytes(datas, 1024);
                        for (byte[] bs : array) {
                            mUsbSerialPort.write(bs, 1000);
                        }
                        ToastUtil.getInstance().showToast(getActivity(), "Serial to usb send successfully");
                    } else {
                        // With no open port, usbOpen opens one, either now or after the permission
                        // reply, and nothing is sent on this press.
                        usbOpen(usbName, usbP, usbV, usbPort);
                    }
                } else {//com
                    // The COM form has six parts: name, baud, data bits, stop bits, parity and
                    // dtr. connect takes stop bits before parity and data bits.
                    String[] ss = res.split("_");
                    String comName = ss[0];
                    String comBaudRate = ss[1];
                    String comDataBits = ss[2];
                    String comStopBits = ss[3];
                    String comParity = ss[4];
                    String comDtr = ss[5];

                    PrinterPort mDeviceUtils = SerialFiscalPrinter.connect(comName, comBaudRate, comStopBits, comParity, comDataBits, comDtr).openPrinter();
                    // Writes only when openPrinter returned a port and the shared printer reports
                    // a connection; SerialFiscalPrinter.reset follows the write.
                    if (mDeviceUtils != null && SerialFiscalPrinter.getInstance().isConnected()) {
                        java.util.Vector<Byte> payload = mFiscalHelper.buildPayload(data.code, comDtr);
                        mDeviceUtils.write(payload);
                        SerialFiscalPrinter.reset();
                        ToastUtil.getInstance().showToast(getActivity(), getString(R.string.submit_success));
                    } else {
                        ToastUtil.getInstance().showToast(getActivity(), getString(R.string.failed_open_serialport));
                    }
                }
            } else {
                // Nothing is stored for this code yet, so the dialog opens without a callback.
                new SerialPortDialog(getActivity()).showDialog(data, null);
            }
        } catch (Exception e) {
            // Parse and I/O failures surface as a toast of the exception message.
            ToastUtil.getInstance().showToast(getActivity(), e.getMessage());
        }
    }

    /**
     * Ignores the menu and starts the controller's main activity.
     */
    final void testRO(SysMenu menu) {
        ZfpController.getInstance().startMainActivity(mActivity);
    }

    /**
     * Sends the default SK test receipt with arguments false and 1 through mRxManager.
     */
    final void testSK(SysMenu menu) {
        new SkasaReceiptSender(mActivity, mRxManager)
                .sendDefaultTestReceipt(false, 1);
    }

    //检测USB
    private void usbOpen(String usbName, String usbP, String usbV, String usbPort) {
        mUsbManager = (UsbManager) mActivity.getSystemService(mActivity.USB_SERVICE);

        if (StringUtils.isEmpty(usbName)) {
            ToastUtil.getInstance().showToast(mActivity, "请检查USB");
        } else {
            try {
                usbV = usbV.replace("V", "");
                usbP = usbP.replace("P", "");
                // "V1234" and "P5678" give vendor id 1234 and product id 5678, in decimal; getDev
                // logs ids in hexadecimal.
                UsbDevice usbDevice = getDev(Integer.parseInt(usbV), Integer.parseInt(usbP));
                if (usbDevice == null) {
                    ToastUtil.getInstance().showToast(mActivity, "设备不存在");
                } else {
                    boolean permission = mUsbManager.hasPermission(usbDevice);
                    if (permission) {
                        mUsbDevice = usbDevice;
                        openUsbPort(usbDevice, usbPort);
                    } else {
                        // Request code 0, with no extra flags, for the permission broadcast.
                        mPermissionIntent = PendingIntent.getBroadcast(mActivity, 0, new Intent(ACTION_USB_PERMISSION), 0);
                        mUsbManager.requestPermission(usbDevice, mPermissionIntent);
                    }
                }
            } catch (Exception e) {
                ToastUtil.getInstance().showToast(mActivity, "设备权限异常。" + e.getMessage());
            }
        }
    }

    //检测该VID或是PID 是否在 USB列表中
    public synchronized UsbDevice getDev(int vid, int pid) {//通过vid 和pid 获取
        UsbDevice result = null;
        HashMap<String, UsbDevice> usbList = mUsbManager.getDeviceList();
        for (UsbDevice usb : usbList.values()) {//get list usb device
            Log.d("usb device:", usb.getDeviceName() + "  " + String.format("%04X:%04X", usb.getVendorId(), usb.getProductId()));
            if (usb.getVendorId() == vid && usb.getProductId() == pid) {
                result = usb;
                break;
            }
        } //end of for
        return result;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_fiscal;
    }

    @Override
    protected void initView() {
        mActivity = getActivity();
        rv = (RecyclerView) rootView.findViewById(R.id.rv);

        Map<String, Object> fiscalMap = ConfigManager.getInstance().getFiscalInfo(getActivity());
        int type = (int) fiscalMap.get("type");
        String titleROBG = getString(R.string.invoice_settings_ro);
        if (type == FiscalType.FISCAL_BG.getCode()) {
            titleROBG = getString(R.string.invoice_settings_bg);
        } else if (type == FiscalType.FISCAL_GR.getCode()) {
            titleROBG = getString(R.string.invoice_settings_gr);
        }

        List<SysMenu> list = new ArrayList<>();
        // The first entry uses code "Fiscal" and an extra argument 1. The others use the fiscal
        // type names as codes, which the listener matches case-insensitively.
        list.add(new SysMenu("Fiscal", getString(R.string.fiscal_manager), 1));
        list.add(new SysMenu(FiscalType.FISCAL_HU.getName(), getString(R.string.invoices_settings_hu)));
        list.add(new SysMenu(FiscalType.FISCAL_PL.getName(), getString(R.string.invoice_settings_pl)));
        list.add(new SysMenu(FiscalType.FISCAL_SK.getName(), getString(R.string.sk_fiscal_settings)));
        list.add(new SysMenu(FiscalType.FISCAL_RO.getName(), titleROBG));
        adapter = new FiscalAdapter(getActivity(), list);
        adapter.bindRecyclerView(rv);
        adapter.setListener(new SysMenuListener() {
            @Override
            public void onEdit(int position, SysMenu bean) {
                if (bean.code.equalsIgnoreCase(FiscalType.FISCAL_SK.getName())) {
                    showFiscalSK(bean);
                } else if (bean.code.equalsIgnoreCase(FiscalType.FISCAL_RO.getName())) {
                    testRO(bean);
                } else {
                    new SerialPortDialog(getActivity()).showDialog(bean, new NoArgCallback() {
                        @Override
                        public void call() {
                            adapter.notifyDataSetChanged();
                            try{
                                if (mUsbSerialPort != null) {
                                    mUsbSerialPort.close();
                                    mUsbSerialPort = null;
                                }
                            } catch (Exception e) {}
                        }
                    });
                }
            }

            @Override
            public void onTest(int position, SysMenu bean) {
                try {
                    mSysMenu = bean;
                    if (bean.code.equalsIgnoreCase(FiscalType.FISCAL_PL.getName())) {
                        showDialogTest();
                    } else if (bean.code.equalsIgnoreCase(FiscalType.FISCAL_SK.getName())) {
                        testSK(bean);
                    } else if (bean.code.equalsIgnoreCase(FiscalType.FISCAL_RO.getName())) {
                        testRO(bean);
                    } else {
                        testCommon(bean);
                    }
                } catch (Exception e) {
                    ToastUtil.getInstance().showToast(getActivity(), e.getMessage());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears the list before dropping the reference, then lets the base class finish.
        if (deviceItems != null) {
            deviceItems.clear();
        }
        deviceItems = null;
        super.onDestroy();
    }

    /**
     * Shows the SK settings. On confirm the trimmed host is stored under the menu's code, the cash
     * register code under EKASA_CASHREGISTERCODE, and the account under EKASA_ACCOUNT only when
     * non-empty, so a blank account keeps the earlier value. The account box always starts empty.
     */
    public void showFiscalSK(SysMenu bean) {
        final Dialog dialog = new Dialog(getActivity(), R.style.StandardDialog);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.ml_dlg_fiscal_sk, null);
        dialog.setContentView(dialogView);
        final Window dialogWindow = dialog.getWindow();
        dialogWindow.setLayout(DensityUtil.dip2px(getContext(), 400), WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();

        TextView tv = dialogView.findViewById(R.id.tv);
        tv.setText(bean.name);

        dialogView.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // 普通的EditText
        EditText hostInput = (EditText) dialogView.findViewById(R.id.et_host);
        EditText cashRegisterCodeInput = (EditText) dialogView.findViewById(R.id.et_cashRegisterCode);
        EditText accountInput = (EditText) dialogView.findViewById(R.id.et_account);

        SharePreferenceUtils utils = PreferenceManager.getInstance().getSaleGlobalPrefs();
        String host = utils.getString(bean.code, "");
        hostInput.setText(host);
        String code = utils.getString("EKASA_CASHREGISTERCODE", "");
        cashRegisterCodeInput.setText(code);

        // new ip
        CheckBox cb_newIp = (CheckBox) dialogView.findViewById(R.id.cb_newIp);
        // Starts unchecked by default and is saved on each toggle, apart from the confirm button.
        cb_newIp.setChecked(utils.getBoolean("EKASA_NEW_IP", false));
        cb_newIp.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            utils.put("EKASA_NEW_IP", isChecked).commit();
        });

        dialogView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            String host2 = hostInput.getText().toString().trim();
            utils.put(bean.code, host2);
            // The code is lowercased but not trimmed, unlike host and account.
            String code2 = cashRegisterCodeInput.getText().toString().toLowerCase();
            utils.put("EKASA_CASHREGISTERCODE", code2).commit();
            String account = accountInput.getText().toString().trim();
            if (!StringUtils.isEmpty(account)) {
                utils.put("EKASA_ACCOUNT", account).commit();
            }
            dialog.dismiss();
        });
    }
}
