/*
 * Shows a dialog for choosing a serial or USB-serial port with its baud rate, parity, data bits,
 * stop bits and charset, and stores the choice in the app preferences under the menu entry's code.
 * showDialog parses any stored string to preselect the spinners and fills the port list with
 * serial device paths. Toggling the USB checkbox calls refreshUsbPorts, which swaps in the probed
 * USB ports and records them in devices. Confirming calls saveSelection, which joins the choices
 * with underscores into the same format showDialog parses.
 */
package com.brivofen.pos.label;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos2.bean.DeviceItem;
import com.brivofen.serialport.SerialPortFinder;
import com.priratix.meal.bean.SysMenu;

import de.kai_morich.simple_usb_terminal.CustomProber;

import java.util.ArrayList;
import java.util.List;

public final class SerialPortDialog {

    Activity activity;
    /**
     * Holds one entry per USB serial port, in the same order as the spinner rows refreshUsbPorts
     * builds. saveSelection indexes it by the selected spinner position, so the two must be
     * rebuilt together.
     */
    private List<DeviceItem> devices;

    public SerialPortDialog(Activity activity) {
        this.activity = activity;
    }

    final void saveSelection(
            Spinner coma,
            CheckBox usbCheck,
            Spinner baudrate,
            Spinner parity,
            Spinner databits,
            Spinner stopbits,
            Spinner charset,
            SysMenu sysMenu,
            NoArgCallback callback,
            Dialog dialog) {
        // An empty port spinner leaves nothing to save, so a toast is shown and the dialog stays
        // open.
        if (coma.getCount() > 0) {
            String comapath = coma.getSelectedItem().toString();
            // When USB is checked and probed devices exist, the spinner text, which is a bare
            // device name, is replaced by an identifier built from the device name, vendor id,
            // product id and port index. This keeps two ports on one device distinct. If devices
            // is empty, the displayed text is kept.
            if (usbCheck.isChecked()) {
                int comapos = coma.getSelectedItemPosition();
                if (!ListUtils.isEmpty(devices)) {
                    DeviceItem item = devices.get(comapos);
                    UsbDevice dev = item.device;
                    int port = item.port;
                    comapath = "susb_" + dev.getDeviceName();
                    comapath = comapath + "_V" + dev.getVendorId();
                    comapath = comapath + "_P" + dev.getProductId();
                    comapath = comapath + "_P" + port;
                }
            }
            // The stored format is path_baudrate_parity_databits_stopbits_charset. The path may
            // contain underscores itself, as a USB identifier always does, which is why showDialog
            // counts the six fields from the end.
            comapath = comapath + "_" + baudrate.getSelectedItem().toString();
            comapath = comapath + "_" + parity.getSelectedItem().toString();
            comapath = comapath + "_" + databits.getSelectedItem().toString();
            comapath = comapath + "_" + stopbits.getSelectedItem().toString();
            comapath = comapath + "_" + charset.getSelectedItem().toString();
            PreferenceManager.getInstance().getAppGlobalPrefs().put(sysMenu.code, comapath).commit();
            // Menu codes starting with "Fiscal_" are also recorded under FiscalType.
            if (sysMenu.code.startsWith("Fiscal_")) {
                PreferenceManager.getInstance().getAppGlobalPrefs().put("FiscalType", sysMenu.code).commit();
            }
            // The callback may be null; it runs after both preferences are committed and before
            // the dialog closes.
            if (callback != null) {
                callback.call();
            }
            dialog.dismiss();
        } else {
            ToastUtil.getInstance().showToast(activity, "请选择串口路径");
        }
    }

    /**
     * The dialog is shown before its controls are wired. The stored configuration for sysMenu.code
     * is then parsed to preselect the spinners.
     */
    public final void showDialog(final SysMenu sysMenu, NoArgCallback callback) {
        final Dialog dialog = new Dialog(activity, R.style.StandardDialog);
        View contentView = activity.getLayoutInflater().inflate(R.layout.ml_dlg_serial_port, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // The width is 400 dp converted to pixels for this screen, and the height wraps the
        // content.
        window.setLayout(DensityUtil.dip2px(activity, 400.0F), ViewGroup.LayoutParams.WRAP_CONTENT);  //设置宽度
        window.setGravity(Gravity.CENTER);
        dialog.show();

        TextView tv = contentView.findViewById(R.id.tv);
        tv.setText(sysMenu.name);

        View ivclose = contentView.findViewById(R.id.iv_close);
        ivclose.setOnClickListener(new DismissClickListener(dialog));

        final TextView usbTxt = contentView.findViewById(R.id.tv_usb);
        final CheckBox usbCheck = contentView.findViewById(R.id.cbUsb);
        final Spinner coma = contentView.findViewById(R.id.SpinnerCOMA);
        final Spinner baudrate = contentView.findViewById(R.id.SpinnerBaudRateCOMA);
        final Spinner parity = contentView.findViewById(R.id.SpinnerParity);
        final Spinner databits = contentView.findViewById(R.id.SpinnerDataBits);
        final Spinner stopbits = contentView.findViewById(R.id.SpinnerStopBits);
        final Spinner charset = contentView.findViewById(R.id.SpinnerCharset);

        String currentconf = PreferenceManager.getInstance().getAppGlobalPrefs().getString(sysMenu.code, "");
        int itempos;
        String serialPortPath = "";
        if (!StringUtils.isEmpty(currentconf)) {
            // stored as path_baudrate_parity_databits_stopbits_charset
            String[] vals = currentconf.split("_");
            // For example, "susb_/dev/bus/usb/001/002_V1234_P5678_P0_9600_N_8_1_UTF-8" splits into
            // 10 parts, so n is 4. Parts 0 to 4 are rejoined into the path and parts 5 to 9 are
            // the five settings. A plain "/dev/ttyS1_9600_N_8_1_UTF-8" gives n = 0.
            int n = vals.length - 6;
            serialPortPath = vals[0];
            for (int i = 1; i <= n; i++) {
                serialPortPath = serialPortPath + "_" + vals[i];
            }
            String baudrateval = vals[n + 1];
            String parityval = vals[n + 2];
            String databitsval = vals[n + 3];
            String stopbitsval = vals[n + 4];
            String charsetval = vals[n + 5];

            String[] items = activity.getResources().getStringArray(R.array.baudrates_value);
            // A baud rate missing from the resource list selects position 3.
            itempos = 3;
            for (int i = 0; i < items.length; i++) {
                if (baudrateval.equalsIgnoreCase(items[i])) {
                    itempos = i;
                    break;
                }
            }
            baudrate.setSelection(itempos);
            // Parity, data bits, stop bits and charset values outside the listed ones leave their
            // spinner at its layout default. The charset match never selects position 0.
            if (parityval.equalsIgnoreCase("N")) {
                parity.setSelection(0);
            } else if (parityval.equalsIgnoreCase("O")) {
                parity.setSelection(1);
            } else if (parityval.equalsIgnoreCase("E")) {
                parity.setSelection(2);
            }

            if (databitsval.equalsIgnoreCase("8")) {
                databits.setSelection(0);
            } else if (databitsval.equalsIgnoreCase("7")) {
                databits.setSelection(1);
            }

            if (stopbitsval.equalsIgnoreCase("1")) {
                stopbits.setSelection(0);
            } else if (stopbitsval.equalsIgnoreCase("2")) {
                stopbits.setSelection(1);
            }

            if (charsetval.equalsIgnoreCase("UTF-8")) {
                charset.setSelection(1);
            } else if (charsetval.equalsIgnoreCase("CP1251")) {
                charset.setSelection(2);
            }
        }
        // The listener keeps the stored path, so toggling USB on or off selects the saved port
        // again in whichever list is loaded.
        usbCheck.setOnCheckedChangeListener(new SerialCheckedListener(this, serialPortPath, coma, usbTxt));

        // The spinner starts with serial device paths; USB ports are listed only after the
        // checkbox changes.
        fillPortSpinner(serialPortPath, coma);

        View confirmBtn = contentView.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(new SerialConfirmListener(
                                                  this,
                                                  coma,
                                                  usbCheck,
                                                  baudrate,
                                                  parity,
                                                  databits,
                                                  stopbits,
                                                  charset,
                                                  sysMenu,
                                                  callback,
                                                  dialog));
    }

    /**
     * Lists the paths SerialPortFinder reports and selects the one equal to serialPortPath,
     * ignoring case. The last match wins, and with no match the first entry is selected.
     */
    private void fillPortSpinner(String serialPortPath, Spinner spPortPath) {
        SerialPortFinder mSerialPortFinder = new SerialPortFinder();
        //设备
        String[] entryValues = mSerialPortFinder.getUseDevicesPath();

        SpinnerAdapter adapter;
        int itempos = 0;
        List<String> data = new ArrayList<>();
        for (int i = 0; i < entryValues.length; i++) {
            data.add(entryValues[i]);
            if (entryValues[i].equalsIgnoreCase(serialPortPath)) {
                itempos = i;
            }
        }
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, data);
        ((ArrayAdapter<?>) adapter).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPortPath.setAdapter(adapter);
        // An empty list gets no selection, which leaves the spinner empty and makes saveSelection
        // show its toast.
        if (data.size() > 0) {
            spPortPath.setSelection(itempos);
        }
    }

    /**
     * When checked, rebuilds devices and the spinner from the attached USB devices that either
     * prober recognises, with one row per driver port. It also writes a line of details for every
     * attached device, recognised or not, into usbTxt. When unchecked, it clears that text and
     * reloads the serial list, leaving devices as it is.
     */
    final void refreshUsbPorts(String serialPortPath, Spinner spPortPath, TextView usbTxt, boolean isChecked) {
        if (isChecked) {
            int itempos = 0;
            UsbManager manager = (UsbManager) activity.getSystemService(android.content.Context.USB_SERVICE);
            // the custom prober is tried when the default one finds no driver
            UsbSerialProber defaultProber = UsbSerialProber.getDefaultProber();
            UsbSerialProber customProber = CustomProber.getCustomProber();

            // Find all available drivers from attached devices.
            String dinfo = "";
            devices = new ArrayList<>();
            List<String> data = new ArrayList<>();
            for (UsbDevice device : manager.getDeviceList().values()) {
                dinfo = dinfo + device.getDeviceName() + "[VendorId=" + device.getVendorId() + ",ProductId=" + device.getProductId() + "]" + device.getProductName() + "\n";

                // The default prober is tried first, and the custom prober sees only the devices
                // the default one rejects. A device that neither recognises gets no row.
                UsbSerialDriver driver = defaultProber.probeDevice(device);
                if (driver == null) {
                    driver = customProber.probeDevice(device);
                }
                if (driver != null) {
                    for (int i = 0; i < driver.getPorts().size(); i++) {
                        devices.add(new DeviceItem(device, i, driver));
                        // The row label is only the device name, so a device with several ports
                        // shows repeated labels; the port index is kept in devices.
                        data.add(device.getDeviceName());
                        // Builds the same identifier as saveSelection so a saved USB port is
                        // selected again; port 1 of a device, for example, ends in "_P1".
                        if (("susb_" + device.getDeviceName() + "_V" + device.getVendorId() + "_P"
                                + device.getProductId() + "_P" + i).equalsIgnoreCase(serialPortPath)) {
                            itempos = data.size() - 1;
                        }
                    }
                }
            }
            SpinnerAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, data);
            ((ArrayAdapter<?>) adapter).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPortPath.setAdapter(adapter);
            // The selection is applied only when at least one port was found.
            if (adapter.getCount() > 0) {
                spPortPath.setSelection(itempos);
            }
            usbTxt.setText(dinfo);
        } else {
            usbTxt.setText("");
            fillPortSpinner(serialPortPath, spPortPath);
        }
    }
}
