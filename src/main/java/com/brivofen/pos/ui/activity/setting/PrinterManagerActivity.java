/*
 * Shows the printer slots reported by the application and lets the user bind each slot to a
 * network, USB or paired Bluetooth device. initView registers a receiver, starts setPrinters, and
 * adds the print and label settings fragments. setPrinters loads the slot list off the main thread
 * and fills PrinterManagerAdapter. A row's button opens showPrinterList, whose choices write the
 * device into global prefs under the slot's key, mark the row connected and set isSwitchPrinter.
 * Leaving through the toolbar or back key returns RESULT_OK only when the launching intent set
 * switchPrint and a device was chosen. The receiver reloads the list on USB and Bluetooth events.
 */
package com.brivofen.pos.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import bluetooth.BluetoothTransfer;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PrinterBean;
import com.brivofen.pos.config.PrintOptions;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.PrintBaseActivity;
import com.brivofen.pos.ui.dialog.InputDialog;
import com.brivofen.pos.ui.fragment.LabelSettingFragment;
import com.brivofen.pos.ui.fragment.PrintSettingFragment;

import rx.Observable;
import rx.functions.Func1;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PrinterManagerActivity extends PrintBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.lv_printer)
    ListView mListView;
    /**
     * Registered in initView and unregistered in onDestroy; despite its name it also receives the
     * Bluetooth state and ACL actions added to the filter.
     */
    private UsbReceiver mUsbReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer_manager;
    }

    /**
     * Both fields are taken from the fragment manager when it restored them after recreation,
     * otherwise created fresh in initView.
     */
    private PrintSettingFragment fragment;
    private LabelSettingFragment fragment2;

    /**
     * Sets up the toolbar, reads the launch extra, registers the receiver, starts the async
     * printer load and finally adds the settings fragments.
     */
    @Override
    protected void initView() {

        String title = getString(R.string.print_setting);
        if (mToolbar != null) {
            if (title != null) {
                mToolbar.setTitle(title);
                mToolbar.setTitleTextColor(Color.WHITE);
            }

            // The gray back icon is tinted white to match the white title on the toolbar.
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_back_gray);
            drawable = getTintedDrawable(drawable, Color.WHITE);
            mToolbar.setNavigationIcon(drawable);

            setSupportActionBar(mToolbar);

            // Mirrors onKeyDown: when both flags are true RESULT_OK is set before finishing,
            // otherwise the activity keeps the platform default result, RESULT_CANCELED.
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (switchPrint && isSwitchPrinter)
                        setResult(Activity.RESULT_OK);
                    finish();
                }
            });
            // setSupportActionBar has just been called with the toolbar, so getSupportActionBar
            // refers to it here.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        if (null != intent) {
            // Absent extra means false, so no RESULT_OK is ever sent to a caller that did not ask
            // for it.
            switchPrint = intent.getBooleanExtra("switchPrint", false);
        }

        // Registered before setPrinters runs so a device plugged or unplugged during the first
        // load still triggers a reload.
        mUsbReceiver = new UsbReceiver();
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        registerReceiver(mUsbReceiver, filter);

        // Returns at once; the list view only gets an adapter when the background load delivers
        // its result.
        setPrinters();

        // Both settings fragments are added in one transaction after the printer rows start
        // loading, unless the fragment manager restored them.
        FragmentTransaction transactionManager = getSupportFragmentManager().beginTransaction();
        // After a configuration change the manager already holds these fragments, and adding them
        // again would put duplicates in the frames.
        fragment = (PrintSettingFragment) getSupportFragmentManager().findFragmentById(R.id.frame_print_setting);
        fragment2 = (LabelSettingFragment) getSupportFragmentManager().findFragmentById(R.id.frame_label_setting);
        if (fragment == null) {
            fragment = new PrintSettingFragment();
            fragment.setUserVisibleHint(true);
            transactionManager.add(R.id.frame_print_setting, fragment);
        }
        if (fragment2 == null) {
            fragment2 = new LabelSettingFragment();
            fragment2.setUserVisibleHint(true);
            transactionManager.add(R.id.frame_label_setting, fragment2);
        }
        // Committed even when both fragments were restored, in which case the transaction is
        // empty.
        transactionManager.commit();
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the field is nulled after the call and checked before it.
        if (mUsbReceiver != null)
            unregisterReceiver(mUsbReceiver);
        mUsbReceiver = null;
        super.onDestroy();
    }

    /**
     * switchPrint comes from the launching intent; isSwitchPrinter becomes true only after a
     * device is picked in showPrinterList, and clearing a slot with the close icon does not set
     * it.
     */
    boolean switchPrint;
    boolean isSwitchPrinter;

    /**
     * Sets the result before the default back handling finishes the activity, matching the toolbar
     * navigation click.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (switchPrint && isSwitchPrinter)
                setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    public static String isPingSuccess(int pingTimes, String ip) {
        StringBuffer stringBuffer = new StringBuffer();
        Process process = null;
        BufferedReader bufferedReader = null;
        try {
            process = (Process) Runtime.getRuntime().exec("/system/bin/ping -c " + pingTimes + " " + ip);
            process.waitFor();
            String status = new String();
            String line = new String();
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line + "\r\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
            if (process != null)
                process.destroy();
        }
        return stringBuffer.toString();
    }

    /**
     * Blocks until ping exits, so it is called from the io scheduler in showPrinterList. "-c 2 -w
     * 5" sends two requests with a five second deadline, and exit code 0 means a reply came back.
     * An empty ip gives false without running anything or showing a toast; an exception is logged
     * and also gives false.
     */
    final boolean pingIp(String ip) {
        try {
            if (!StringUtils.isEmpty(ip)) {
                Process p = Runtime.getRuntime().exec("ping -c 2 -w 5 " + ip);

                int i = p.waitFor();
                p.destroy();

                if (i == 0) {
                    ToastUtil.getInstance().showToast(mActivity, "Ping success");
                    return true;
                } else {
                    ToastUtil.getInstance().showToast(mActivity, "Ping fail");
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.e("PING IP", e.getMessage());
        }
        return false;
    }

    /**
     * Replaced by each setPrinters result; showPrinterList notifies whichever instance is current
     * after it changes a bean.
     */
    PrinterManagerAdapter mAdapter;

    /**
     * The "1" only starts the chain and is ignored. refreshDevice runs on the io scheduler and its
     * list comes back on the main thread. Every call, including each receiver event, builds a new
     * adapter and listener. Errors are swallowed, so the previous list stays on screen.
     */
    final void setPrinters() {
        mRxManager.add(Observable.just("1")
                .map(new Func1<String, List<PrinterBean>>() {
                    @Override
                    public List<PrinterBean> call(String s) {
                        return KFTApplication.getInstance().refreshDevice();
                    }
                }).compose(RxSchedulers.ioToMain())
                .subscribe(new ApiSubscriber<List<PrinterBean>>(mActivity) {
                    @Override
                    protected void _onNext(List<PrinterBean> list, int id) {
                        mAdapter = new PrinterManagerAdapter(mActivity, list);
                        mListView.setAdapter(mAdapter);
                        // Set after setAdapter, but rows read mListener when clicked, so rows
                        // bound before this line still reach it.
                        mAdapter.setListener(new OnClickListener() {
                            @Override
                            public void onClick(PrinterBean bean) {

                            }

                            @Override
                            public void onBtnClick(PrinterBean bean) {
                                // The dialog lists UsbDevice entries, and the android.hardware.usb
                                // classes exist only from API level 12.
                                if (Build.VERSION.SDK_INT >= 12)
                                    showPrinterList(bean);
                            }
                        });
                    }

                    @Override
                    protected void _onError(String message) {

                    }
                }));
    }

    /**
     * onClick fires for a tap on the row itself and onBtnClick for the row's button; the
     * activity's implementation acts only on the button.
     */
    interface OnClickListener {
        void onClick(PrinterBean bean);

        void onBtnClick(PrinterBean bean);
    }

    /**
     * Binds the printer slots to item_printer_setting rows and owns the close icon that clears a
     * slot; item ids are all 0 and not used for lookups.
     */
    class PrinterManagerAdapter extends BaseAdapter {
        private Context mContext;
        private List<PrinterBean> mPrinters;
        private OnClickListener mListener;

        public PrinterManagerAdapter(Context context, List<PrinterBean> mPrinters) {
            super();
            mContext = context;
            this.mPrinters = mPrinters;
        }

        @Override
        public int getCount() {
            return mPrinters.size();
        }

        @Override
        public PrinterBean getItem(int position) {
            return mPrinters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (null == convertView) {
                // The inflated row's views are cached in a ViewHolder tag so recycled rows skip
                // the findViewById calls.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_printer_setting, null);
                viewHolder = new ViewHolder();
                viewHolder.name = convertView.findViewById(R.id.tv_name);
                viewHolder.type = convertView.findViewById(R.id.tv_type);
                viewHolder.conn = convertView.findViewById(R.id.tv_conn);
                viewHolder.deviceName = convertView.findViewById(R.id.tv_device);
                viewHolder.usbDevice = convertView.findViewById(R.id.tv_usb_device);
                viewHolder.btn = convertView.findViewById(R.id.btn);
                viewHolder.close = convertView.findViewById(R.id.iv_close);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final PrinterBean item = getItem(position);
            viewHolder.name.setText(item.name);

            // printerType holds a PrintOptions constant minus one. Any value other than network or
            // Bluetooth is labelled USB, and only in that case is the stored USB device name
            // looked up under key plus "_DEVICE_NAME".
            String txt = getString(R.string.usb_printer);

            // Reset on every bind because a recycled row may still show a previous USB row's
            // device line; it is shown again only when that pref is non-empty.
            viewHolder.usbDevice.setVisibility(View.GONE);
            if (item.printerType == PrintOptions.TYPE_NETWORK - 1) {
                txt = getString(R.string.network_printer);
            } else if (item.printerType == PrintOptions.TYPE_BLUETOOTH - 1) {
                txt = getString(R.string.bluetooth_printer);
            } else {
                String key = item.key + "_DEVICE_NAME";
                String usb_device = KFTApplication.getInstance().getGlobalPrefs().getString(key, "");
                viewHolder.usbDevice.setVisibility(StringUtils.isEmpty(usb_device) ? View.GONE : View.VISIBLE);
                viewHolder.usbDevice.setText(usb_device);
            }

            viewHolder.type.setText(txt);

            // The connected flag drives both the status text and its green or red background.
            viewHolder.conn.setText(item.conn ? getString(R.string.printer_connected) : getString(R.string.printer_unconnected));
            viewHolder.conn.setBackgroundResource(item.conn ? R.drawable.shape_green : R.drawable.shape_red);

            viewHolder.deviceName.setText(item.deviceName);

            // A new listener is set on each bind so the click always carries the item now shown in
            // this recycled row.
            viewHolder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onBtnClick(item);
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onClick(item);
                    }
                }
            });

            // The close icon appears only for a connected slot whose type is non-zero. Tapping it
            // clears the in-memory name and connection and redraws. Type 1 removes the three
            // PRINT_KEY2 prefs and type 2 the three PRINT_KEY3 prefs before refreshDevice runs;
            // other types change only the bean.
            if (item.conn && item.type != 0) {
                viewHolder.close.setVisibility(View.VISIBLE);
                viewHolder.close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rebind from notifyDataSetChanged would hide it as well, since conn
                        // is now false.
                        viewHolder.close.setVisibility(View.GONE);
                        item.deviceName = "";
                        item.conn = false;
                        notifyDataSetChanged();
                        if (item.type == 1) {
                            // All three prefs for the slot go in one chained commit, so none is
                            // left behind.
                            KFTApplication.getInstance().getGlobalPrefs().remove("PRINT_KEY2").remove("PRINT_KEY2_DEVICE_NAME").remove("PRINT_KEY2_IS_TYPE").commit();
                            KFTApplication.getInstance().refreshDevice();
                        } else if (item.type == 2) {
                            KFTApplication.getInstance().getGlobalPrefs().remove("PRINT_KEY3").remove("PRINT_KEY3_DEVICE_NAME").remove("PRINT_KEY3_IS_TYPE").commit();
                            KFTApplication.getInstance().refreshDevice();
                        }
                    }
                });
            } else {
                viewHolder.close.setVisibility(View.GONE);
            }

            return convertView;
        }

        public void setListener(OnClickListener listener) {
            this.mListener = listener;
        }

        class ViewHolder {
            public TextView name;
            public TextView type;
            public TextView conn;
            public TextView deviceName;
            public TextView usbDevice;
            public ImageView close;
            public Button btn;
        }
    }

    /**
     * Builds a dialog with three sources: a network address entry, the USB printers the
     * application knows, and bonded Bluetooth devices. Each choice mutates bean, the object shown
     * in the row, and writes its key, key plus "_DEVICE_NAME" and key plus "_IS_TYPE" prefs. It
     * then redraws the list, sets isSwitchPrinter and closes the dialog.
     */
    final void showPrinterList(PrinterBean bean) {
        final Dialog dialog = new Dialog(mActivity, R.style.StandardDialog);
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_printer_list, null);
        dialog.setContentView(view);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());

        view.findViewById(R.id.tv_add_network_printer).setOnClickListener(v -> {
            final InputDialog dialog1 = InputDialog.create(mActivity, getString(R.string.add_network_printer), text -> {
                String ip = null;
                try {
                    ip = text.split(":")[0];
                } catch (Exception e) {
                }
                if (StringUtils.isEmpty(ip)) return;

                // pingIp blocks, so it runs in map on the io scheduler and the result is handled
                // on the main thread.
                mRxManager.add(Observable.just(ip)
                        .map(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                return pingIp(s);
                            }
                        }).compose(RxSchedulers.ioToMain())
                        .subscribe(new ApiSubscriber<Boolean>(mActivity) {
                            @Override
                            protected void _onNext(Boolean aBoolean, int id) {
                                // On a reply the full input text is stored both as the slot's
                                // value and as its device name, with the network type; the device
                                // chooser is dismissed.
                                if (aBoolean) {
                                    bean.deviceName = text;
                                    bean.printerType = PrintOptions.TYPE_NETWORK - 1;
                                    bean.conn = true;
                                    KFTApplication.getInstance().getGlobalPrefs().put(bean.key, text).put(bean.key + "_DEVICE_NAME", bean.deviceName).put(bean.key + "_IS_TYPE", bean.printerType).commit();
                                    mAdapter.notifyDataSetChanged();
                                    isSwitchPrinter = true;
                                    dialog.dismiss();
                                    ToastUtil.getInstance().showToast(mActivity, getString(R.string.submit_success));
                                } else {
                                    // No reply: nothing is saved and the bean keeps its previous
                                    // device.
                                    ToastUtil.getInstance().showToast(mActivity, getString(R.string.unknown_host));
                                }
                            }

                            @Override
                            protected void _onError(String message) {

                            }
                        }));
            });
            // Prefilled with the slot's current device so an existing address can be edited; the
            // hint shows the expected host:port form.
            dialog1.setInputText(bean.deviceName);
            dialog1.setInputHint("192.168.0.110:9100");
            dialog1.setTitleText(getString(R.string.add_network_printer));
            dialog1.show();
        });

        ListView listView = view.findViewById(R.id.lv);
        ListView listView1 = view.findViewById(R.id.lv1);
        // Copies the values of the application's USB printer map so the adapter holds a stable
        // list.
        final List<UsbDevice> deviceList = new ArrayList<>(KFTApplication.getInstance().getPrinterUsbDevice().values());

        // With no USB printers the USB list is hidden entirely.
        if (!ListUtils.isEmpty(deviceList)) {
            final PrinterAdapter adapter = new PrinterAdapter(mActivity, deviceList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                UsbDevice usbDevice = adapter.getItem(position);
                // The slot value is "/" + productId + "/" + vendorId, so product 1234 and vendor
                // 5678 give "/1234/5678", the same text PrinterAdapter shows. The system device
                // name goes under "_DEVICE_NAME", which the manager row shows for USB slots.
                String tag = "/" + usbDevice.getProductId() + "/" + usbDevice.getVendorId();
                bean.deviceName = tag;
                bean.conn = true;
                bean.printerType = PrintOptions.TYPE_USB - 1;
                KFTApplication.getInstance().getGlobalPrefs().put(bean.key, tag).put(bean.key + "_DEVICE_NAME", usbDevice.getDeviceName()).put(bean.key + "_IS_TYPE", bean.printerType).commit();
                mAdapter.notifyDataSetChanged();
                isSwitchPrinter = true;
                dialog.dismiss();
            });
        } else {
            listView.setVisibility(View.GONE);
        }

        // Only bonded devices are offered, and only when a Bluetooth adapter exists and is
        // enabled; otherwise the list stays empty and the second list view gets no adapter.
        List<BluetoothDevice> bluetoothList = new ArrayList<>();
        BluetoothAdapter adapter1 = BluetoothAdapter.getDefaultAdapter();
        if (adapter1 != null && adapter1.isEnabled()) {
            Set<BluetoothDevice> set = adapter1.getBondedDevices();
            if (null != set && set.size() > 0) {
                bluetoothList = new ArrayList<>(set);
            }
        }
        if (!ListUtils.isEmpty(bluetoothList)) {
            BluetoothPrinterAdapter adapter2 = new BluetoothPrinterAdapter(mActivity, bluetoothList);
            listView1.setAdapter(adapter2);
            listView1.setOnItemClickListener((parent, view12, position, id) -> {
                BluetoothDevice usbDevice = adapter2.getItem(position);
                // The device's MAC address is stored as both the slot value and its device name.
                String tag = usbDevice.getAddress();
                bean.printerType = PrintOptions.TYPE_BLUETOOTH - 1;
                bean.deviceName = tag;
                bean.conn = true;
                KFTApplication.getInstance().getGlobalPrefs().put(bean.key, tag).put(bean.key + "_DEVICE_NAME", tag).put(bean.key + "_IS_TYPE", bean.printerType).commit();
                try {
                    // Any exception from disconnect is swallowed so the selection still finishes,
                    // redraws and closes the dialog.
                    BluetoothTransfer.disconnect();
                } catch (Exception e) {
                }
                mAdapter.notifyDataSetChanged();
                isSwitchPrinter = true;
                dialog.dismiss();
            });
        }

        Window window = dialog.getWindow();
        // Width is three fifths of the screen, divided first in integer math: a 1080 pixel screen
        // gives 1080 / 5 * 3 = 648.
        window.setLayout(DensityUtil.getScreenWidth(mActivity) / 5 * 3, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Lists USB devices in the chooser; each title is "/" + productId + "/" + vendorId, the same
     * tag saved when the row is picked.
     */
    class PrinterAdapter extends BaseAdapter {
        private Context mContext;
        private List<UsbDevice> mDeviceList;

        public PrinterAdapter(Context context, List<UsbDevice> deviceList) {
            super();
            mContext = context;
            mDeviceList = deviceList;
        }

        @Override
        public int getCount() {
            return mDeviceList.size();
        }

        @Override
        public UsbDevice getItem(int position) {
            return mDeviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_printer, null);
                viewHolder = new ViewHolder();
                viewHolder.name = convertView.findViewById(R.id.tv);
                viewHolder.deviceName = convertView.findViewById(R.id.tv_device_name);
                viewHolder.manufacturerName = convertView.findViewById(R.id.tv_manufacturer_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            UsbDevice item = getItem(position);
            viewHolder.name.setText("/" + item.getProductId() + "/" + item.getVendorId());
            viewHolder.deviceName.setText(item.getDeviceName());
            // getProductName exists only from Lollipop on; on older releases the manufacturer line
            // keeps the layout's text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                viewHolder.manufacturerName.setText(item.getProductName());
            return convertView;
        }

        class ViewHolder {
            public TextView name;
            public TextView deviceName;
            public TextView manufacturerName;
        }
    }

    /**
     * Lists bonded Bluetooth devices in the same item layout as USB, with a Bluetooth icon, the
     * device name, the MAC address and an empty manufacturer line.
     */
    class BluetoothPrinterAdapter extends BaseAdapter {
        private Context mContext;
        private List<BluetoothDevice> mDeviceList;

        public BluetoothPrinterAdapter(Context context, List<BluetoothDevice> deviceList) {
            super();
            mContext = context;
            mDeviceList = deviceList;
        }

        @Override
        public int getCount() {
            return mDeviceList.size();
        }

        @Override
        public BluetoothDevice getItem(int position) {
            return mDeviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint("MissingPermission")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_printer, null);
                viewHolder = new ViewHolder();

                viewHolder.icon = convertView.findViewById(R.id.iv);

                viewHolder.name = convertView.findViewById(R.id.tv);
                viewHolder.deviceName = convertView.findViewById(R.id.tv_device_name);
                viewHolder.manufacturerName = convertView.findViewById(R.id.tv_manufacturer_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BluetoothDevice item = getItem(position);
            // Set on each bind because the shared item layout's default icon would otherwise show.
            viewHolder.icon.setImageResource(R.mipmap.ic_bluetooth);
            viewHolder.name.setText(item.getName());
            viewHolder.deviceName.setText(item.getAddress());
            viewHolder.manufacturerName.setText("");
            return convertView;
        }

        class ViewHolder {
            public ImageView icon;
            public TextView name;
            public TextView deviceName;
            public TextView manufacturerName;
        }
    }

    /**
     * USB attach and detach, Bluetooth state changes and ACL connects each reload the whole list
     * through setPrinters, which replaces the adapter. ACL disconnect is matched but does nothing,
     * and any other action is ignored.
     */
    public class UsbReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)) {// USB
                // 已连接
                setPrinters();
            } else if (action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)) {// USB
                // 拔出
                setPrinters();
            } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                setPrinters();
            } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                setPrinters();
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                // a Bluetooth disconnect does not refresh the list
            }
        }
    }
}
