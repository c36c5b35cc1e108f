/*
 * Lets the user choose how the drawer is opened and test the choice. initView reads the saved open
 * type and command text from the sale preferences, shows the type in a radio group, and saves both
 * back whenever they change. A USB serial device is created once in initView. The init button
 * enumerates and opens it, onResume enumerates it again, and onDestroy closes and clears it. The
 * open button picks a route by type: a broadcast for the printer type, a serial write of the
 * command text for the box type, or a toast for the fiscal type; status text goes to tv_msg.
 */
package com.priratix.meal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivofen.a.BaudRate;
import com.brivofen.a.UsbSerialDevice;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.config.DeviceCategory;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.widget.TextChangeWatcher;

public class DrawerFragment extends BaseFragment {
    /**
     * Null when the USB host API is unsupported or after onDestroy; every serial method checks for
     * null first and then does nothing.
     */
    UsbSerialDevice mDSerial;
    EditText etWrite;
    private static final String TAG = "DDrawer";
    private static final String ACTION_USB_PERMISSION = "com.brivofen.drawer.USB_PERMISSION";
    /**
     * Baud rate passed to open by openUsbSerial.
     */
    private BaudRate mBaudrate = BaudRate.B9600;

    TextView tv_msg;
    RadioGroup rg_drawer;
    /**
     * Holds a DeviceCategory label. It is loaded in initView and then updated by the radio
     * listener; the open button reads it only on click, after initView has set it.
     */
    String type;
    Activity mActivity;

    /**
     * Needs mActivity already set. The permission action string is handed to the device, and an
     * unsupported host drops the device so later calls become no-ops.
     */
    private void initDrawerSerial() {
        UsbManager mUsbManager = (UsbManager) mActivity.getSystemService(Context.USB_SERVICE);
        mDSerial = new UsbSerialDevice(mUsbManager, mActivity, ACTION_USB_PERMISSION);
        if (!mDSerial.isUsbHostSupported()) {
            showMsg("No Support USB host API");
            mDSerial = null;
        }
    }

    final void openUsbSerial() {
        if (mDSerial == null)
            return;
        try {
            // Opening needs a connection made earlier by enumerate in usbHasPermission; the init
            // button calls that method first for this reason.
            if (!mDSerial.isConnected()) {
                return;
            }
            Log.d(TAG, "openUsbSerial : isConnected ");

            // On failure both checks can match, and each showMsg replaces the previous text, so
            // only the last applicable message stays visible.
            if (!mDSerial.open(mBaudrate)) {
                if(!mDSerial.hasPermission())
                    showMsg("cannot open, maybe no permission");

                if(mDSerial.hasPermission() && !mDSerial.isChipSupported())
                    showMsg("cannot open, maybe this chip has no support, please use PL2303HXD / RA / EA chip.");
                return;
            } else {
                showMsg("connected");
            }
        } catch (Exception e) {
            // Any exception from the device is reduced to its message in tv_msg.
            showMsg(e.getMessage());
            return;
        }
    }

    /**
     * Replaces the text of tv_msg each time rather than appending, so only the latest status is
     * kept.
     */
    private void showMsg(String s) {
        tv_msg.setText(s);
    }

    /**
     * Enumerates only when not yet connected. With button true it reports success even if the
     * device was already connected; onResume passes false so it updates silently.
     */
    final void usbHasPermission(boolean button){
        if (mDSerial == null)
            return;

        if (!mDSerial.isConnected()) {
            if (!mDSerial.enumerate() ) {
                showMsg("no more devices found");
                return;
            }
            Log.d(TAG, "onResume:enumerate succeeded!");
        }

        if(button == true)
            showMsg("succeeded");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_drawer;
    }

    @Override
    protected void initView() {
        // Must be set before initDrawerSerial, which uses it for the USB service and the device.
        mActivity = getActivity();
        tv_msg = rootView.findViewById(R.id.tv_msg);
        etWrite = rootView.findViewById(R.id.et_write);
        rg_drawer = rootView.findViewById(R.id.rg_drawer);
        initDrawerSerial();
        rootView.findViewById(R.id.btn_init).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usbHasPermission(true);
                openUsbSerial();
            }
        });
        rootView.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching ignores case against the category labels; a saved type that matches
                // none makes the button do nothing.
                if(type.equalsIgnoreCase(DeviceCategory.Printer.getLabel())) {
                    Intent openDrawer = new Intent("kft.act.drawer.open");
                    mActivity.sendBroadcast(openDrawer);
                }else if(type.equalsIgnoreCase(DeviceCategory.Box.getLabel())){
                    writeDataToSerial(view);
                }else if(type.equalsIgnoreCase(DeviceCategory.Fiscal.getLabel())){
                    ToastUtil.getInstance().showToast(mActivity, "请到结算页验证");
                }
            }
        });

        // Restored before the watcher is attached, so loading the saved text does not immediately
        // write it back.
        etWrite.setText(PreferenceManager.getInstance().getSaleGlobalPrefs().getString("DR_OPEN_CMD", ""));
        etWrite.addTextChangedListener(new TextChangeWatcher(){
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit is committed, so the stored command always mirrors the field.
                PreferenceManager.getInstance().getSaleGlobalPrefs().put("DR_OPEN_CMD", editable.toString()).commit();
            }
        });
        // Defaults to the printer label when nothing is saved.
        type = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("DR_OPEN_TYPE", DeviceCategory.Printer.getLabel());
        if(type.equalsIgnoreCase(DeviceCategory.Printer.getLabel())){
            rg_drawer.check(R.id.rb_drawer_printer);
        }else if(type.equalsIgnoreCase(DeviceCategory.Box.getLabel())){
            rg_drawer.check(R.id.rb_drawer_box);
        }else if(type.equalsIgnoreCase(DeviceCategory.Fiscal.getLabel())){
            rg_drawer.check(R.id.rb_drawer_fiscal);
        }
        // An id matching none of the three leaves type unchanged, but it is still committed.
        rg_drawer.setOnCheckedChangeListener((radioGroup,i)->{
            if(i == R.id.rb_drawer_printer){
                type = DeviceCategory.Printer.getLabel();
            }else if(i == R.id.rb_drawer_box){
                type = DeviceCategory.Box.getLabel();
            }else if(i == R.id.rb_drawer_fiscal){
                type = DeviceCategory.Fiscal.getLabel();
            }
            PreferenceManager.getInstance().getSaleGlobalPrefs().put("DR_OPEN_TYPE", type).commit();
        });

    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "Enter onDestroy");
        if (mDSerial != null) {
            // Closing and nulling here makes any late click or resume a no-op.
            mDSerial.close();
            mDSerial = null;
        }
        super.onDestroy();
        Log.d(TAG, "Leave onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        usbHasPermission(false);
    }

    /**
     * Sends the command field's text using String.getBytes, which uses the platform default
     * charset. A negative return is treated as failure; on success the message gives the requested
     * byte count, e.g. "AB" gives "Write length: 2 bytes".
     */
    public void writeDataToSerial(View v) {
        Log.d(TAG, "Enter writeDataToSerial");
        if (mDSerial == null)
            return;

        if (!mDSerial.isConnected())
            return;

        String strWrite = null;
        try {
            strWrite = etWrite.getText().toString();
            byte[] bytesWrite = strWrite.getBytes();
            int nwrite = mDSerial.write(bytesWrite, bytesWrite.length);
            if (nwrite < 0) {
                String textShowMsg = "setup2: fail to controlTransfer: " + nwrite;
                Log.d(TAG, textShowMsg);
                showMsg(textShowMsg);
                return;
            }
            String strShowMsg = "Write length: " + bytesWrite.length + " bytes";
            showMsg(strShowMsg);
        } catch (Exception e) {
            showMsg(e.getMessage());
        }

        Log.d(TAG, "Leave writeDataToSerial");

    }

}
