package com.brivofen.printer.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.brivofen.printer.Printer;
import com.brivofen.printer.StringIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The printer slots: one row each with its saved title and address and its connection state, a
 * button that connects or disconnects it (the state comes back as DevicesReceiver's broadcasts)
 * and one that disconnects it. Tapping a row picks that slot: the screen closes with RESULT_OK and
 * the slot's index as "id".
 */
public class DevicesActivity extends Activity implements ItemCallback {
    final Activity mActivity = this;
    final List<Map<String, Object>> items = new ArrayList<>();
    DeviceListAdapter adapter;
    int selectedId;
    private DevicesReceiver receiver;

    /** Message 7: a device went away, so every row's state is read again. */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 7) {
                loadItems();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        adapter = new DeviceListAdapter(this, items, handler);
        adapter.listener = this;
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("id", position));
            finish();
        });
        setContentView(list);
        loadItems();
        receiver = new DevicesReceiver(this);
        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(Printer.ACTION_CONNECT_STATE);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    final void loadItems() {
        SharedPreferences prefs = getSharedPreferences(Printer.PREFS, Context.MODE_PRIVATE);
        items.clear();
        for (int i = 0; i < Printer.getPrinters().length; i++) {
            Printer printer = Printer.getPrinters()[i];
            boolean connected = printer != null && printer.isConnected();
            Map<String, Object> item = new HashMap<>();
            item.put("titel", prefs.getString("DeviceTitle" + i, ""));
            item.put("info", prefs.getString("DeviceInfo" + i, ""));
            item.put("status", getString(connected ? StringIds.connected : StringIds.connect));
            item.put("statusConn", connected);
            item.put("btenable", prefs.getString("DeviceType" + i, "").isEmpty() ? "disable" : "enable");
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    private Printer slot(int position) {
        Printer printer = Printer.getPrinters()[position];
        return printer != null ? printer : Printer.initPrinter(position, this);
    }

    /** Connects the slot when the toggle turned it on, else disconnects it. */
    @Override
    public void onItemToggled(int position) {
        selectedId = position;
        Printer printer = slot(position);
        if ((Boolean) items.get(position).get("statusConn")) {
            new Thread(printer::connect).start();
        } else {
            printer.disconnect();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemAction(int position) {
        slot(position).disconnect();
        loadItems();
    }

    /** USB permission was granted: the selected slot connects to its device. */
    final void enableUSBDevice(UsbDevice device) {
        Printer printer = slot(selectedId);
        new Thread(printer::connect).start();
    }
}
