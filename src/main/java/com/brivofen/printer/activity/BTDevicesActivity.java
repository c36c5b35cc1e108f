/*
 * Lets the user choose a Bluetooth printer from the bonded devices. During initView it registers a
 * receiver for device-found and discovery-finished broadcasts, and it unregisters that receiver in
 * onDestroy. If Bluetooth is off, it asks the system to enable it using request code 2 and fills
 * the list only when onActivityResult reports success. Each row after the header is shown as the
 * device name and address on two lines, and item clicks go to ItemClickHandler.
 */
package com.brivofen.printer.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.brivofen.printer.Layouts;
import com.brivofen.printer.StringIds;
import com.brivofen.printer.ToastUtil;
import com.brivofen.printer.ViewIds;

import java.util.Iterator;
import java.util.Set;

/**
 * 选择蓝牙打印机界面
 */
public class BTDevicesActivity extends PrintBaseActivity {

    private final int mode = 1;
    private ListView deviceList = null;
    private Button scanButton = null;
    ArrayAdapter<String> deviceAdapter;
    BluetoothAdapter bluetoothAdapter;
    /**
     * Created with the activity, registered in initView and unregistered in onDestroy.
     */
    private final BroadcastReceiver discoveryReceiver = new DeviceDiscoveryReceiver(this);
    private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);

    @Override
    protected final int getTitleRes() {
        return StringIds.bluetoothDevicesTitle;
    }

    @Override
    public int getLayoutId() {
        return Layouts.activityBtDevices;
    }

    @Override
    protected void initView() {
        super.initView();
        deviceList = (ListView) findViewById(ViewIds.deviceListView);
        scanButton = (Button) findViewById(ViewIds.scanButton);
        scanButton.setOnClickListener(new ScanClickListener(this));
        IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
        filter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
        registerReceiver(discoveryReceiver, filter);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Without an adapter, only a toast is shown and the list stays without an adapter.
        if (bluetoothAdapter == null)
            ToastUtil.show(this, "Bluetooth is not supported by the device");
        else {
            if (!bluetoothAdapter.isEnabled()) {
                // Request code 2 must match the check in onActivityResult.
                startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 2);
            } else {
                populateDevices();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // A result of -1 is Activity.RESULT_OK; any other result, including a cancel, shows
            // the not-enabled message.
            if (resultCode == -1) {
                this.populateDevices();
            } else {
                Toast.makeText(this, StringIds.bluetoothNotEnabled, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void populateDevices() {
        // A new adapter is made on each call, so earlier rows are dropped rather than duplicated.
        this.deviceAdapter = new ArrayAdapter<>(this, Layouts.deviceNameItem);
        this.deviceList.setAdapter(this.deviceAdapter);
        this.deviceList.setOnItemClickListener(this.itemClickListener);
        Set pairedDevices = this.bluetoothAdapter.getBondedDevices();
        // The header takes position 0, so device rows start at position 1 and a click handler must
        // allow for that offset.
        this.deviceAdapter.add(this.getString(StringIds.deviceListHeader));
        if (pairedDevices.size() > 0) {
            Iterator iterator = pairedDevices.iterator();

            while (iterator.hasNext()) {
                BluetoothDevice btDevice = (BluetoothDevice) iterator.next();
                // A row reads name, a newline, then the MAC address. For example, a device named
                // P1 shows as P1 on one line and its address on the next.
                this.deviceAdapter.add(btDevice.getName() + "\n" + btDevice.getAddress());
            }
        } else {
            // With no bonded devices, a single message row follows the header.
            String message = this.getResources().getText(StringIds.noPairedDevices).toString();
            this.deviceAdapter.add(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any discovery that is running so it does not outlive the activity.
        if (bluetoothAdapter != null)
            bluetoothAdapter.cancelDiscovery();
        if (discoveryReceiver != null) unregisterReceiver(this.discoveryReceiver);
    }
}
