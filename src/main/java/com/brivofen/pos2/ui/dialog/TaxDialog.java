/*
 * Dialog fragment that passes tax codes and a data payload to a USB serial terminal. The caller
 * sets the serial parameters, title, tax codes and data before the dialog is shown. onCreateView
 * builds the view and adds a DevicesFragment, and when a device is picked, DeviceConnectListener
 * adds a TerminalFragment with these values. onStart sizes the window to a third of the screen
 * width, and usbHelper is cleared on both dismiss and destroy.
 */
package com.brivofen.pos2.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;

import de.kai_morich.simple_usb_terminal.DevicesFragment;

import java.util.List;

public class TaxDialog extends DialogFragment {
    /**
     * Cleared in onDismiss and again in onDestroy.
     */
    RequestSubscriptions usbHelper = new RequestSubscriptions();
    private int baudRate = 9600;
    int dataBits = 8;
    int stopBits = 1;

    /**
     * Package-visible so DeviceConnectListener can put it in the terminal arguments as "parity";
     * it stays 0 until setSerialParams runs.
     */
    int parityMode;
    /**
     * The letter form, shown only in the parameter label of the device list.
     */
    private String parity;

    private String title;
    List<String> taxCodes;
    /**
     * Set through setData and passed to the TerminalFragment as it is.
     */
    byte[] data;
    private int dialogWidth;

    /**
     * Changes only the rate; data bits, stop bits and parity keep their current values, which
     * default to 8, 1 and mode 0.
     */
    public final void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    /**
     * equalsIgnoreCase is called on parity, so a null parity throws NullPointerException. Any
     * letter other than O or E, in either case, maps to mode 0; for example, "e" gives 2.
     */
    public final void setSerialParams(int baudRate, String parity, int dataBits, int stopBits) {
        this.baudRate = baudRate;
        this.dataBits = dataBits;
        this.stopBits = stopBits;
        this.parity = parity;
        // odd = 1, even = 2, none = 0
        this.parityMode = (parity.equalsIgnoreCase("O")) ? 1 :
                ((parity.equalsIgnoreCase("E")) ? 2 : 0);
    }


    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTaxCodes(List<String> taxCodes) {
        this.taxCodes = taxCodes;
    }

    public final void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if it runs before the dialog is created, which is why it is
        // called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the window size comes from onStart instead.
        View viewRoot = inflater.inflate(R.layout.dialog_tax, null);
        viewRoot.findViewById(R.id.iv_close).setOnClickListener(new CloseDialogClickListener(this));
        TextView tvTitle = viewRoot.findViewById(R.id.tv_title);
        if (!StringUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        TextView tvTaxCodes = viewRoot.findViewById(R.id.tv_codes);
        final TextView tvResult = viewRoot.findViewById(R.id.tv_result);
        final ProgressBar pb = viewRoot.findViewById(R.id.pb);

        // With no tax codes the label shows a fixed sending message; otherwise it shows the list's
        // toString, such as "[A, B]".
        String tip = ListUtils.isEmpty(taxCodes) ? "Data is being sent." : taxCodes.toString();
        tvTaxCodes.setText(tip);
        SharePreferenceUtils preferenceUtils = new SharePreferenceUtils(getActivity(), "NEW_APP_GLOBAL");
        final DevicesFragment devicesFragment = new DevicesFragment();
        devicesFragment.setSerialParam("baudRate:" + baudRate + "、dataBits:" + dataBits + "、stopBits：" + stopBits + "、parity：" + parity);
        devicesFragment.setBaudRate(baudRate);
        // The device preselected in the list comes from the "UsbSerialDeviceId" preference in
        // "NEW_APP_GLOBAL", and is 0 if that preference is absent.
        devicesFragment.setDeviceId(preferenceUtils.getInt("UsbSerialDeviceId", 0));
        devicesFragment.setListener(new DeviceConnectListener(this, devicesFragment, tvResult, pb));
        getChildFragmentManager().beginTransaction().add(R.id.fragment, devicesFragment, "device").commit();
        return viewRoot;
    }


    @Override
    public void onDestroy() {
        if (usbHelper != null) {
            usbHelper.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        usbHelper.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        //调整dialog的大小
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            double percent;
            percent = 0.33;
            // For example, a screen 1920 px wide gives (int)(1920 * 0.33) = 633 px, and the height
            // wraps the content.
            dialogWidth = (int) (DensityUtil.getScreenWidth(getContext()) * percent);

            window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.4f);
        }
    }
}
