package com.brivofen.printer.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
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
import android.widget.EditText;
import android.widget.ListView;

import com.brivofen.pos.R;
import com.brivofen.printer.ConnectType;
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
 * the slot's index as "id". Holding a row down sets its slot: a connection method, then the device
 * from its picker (Bluetooth, USB, serial port; the request code is the ConnectType's ordinal) or a
 * typed "ip:port" for Wi-Fi, saved with Printer.savePrinter.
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
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            selectedId = position;
            ConnectType[] types = ConnectType.values();
            String[] names = new String[types.length];
            for (int i = 0; i < types.length; i++) {
                names[i] = types[i].toString();
            }
            new AlertDialog.Builder(this).setTitle(R.string.printer_connection_method)
                    .setItems(names, (dialog, which) -> pickDevice(types[which])).show();
            return true;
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

    /** Opens the device picker of the connection method, or asks for a network printer's address. */
    final void pickDevice(ConnectType type) {
        switch (type) {
            case BLUETOOTH:
                startActivityForResult(new Intent(this, BTDevicesActivity.class), type.ordinal());
                break;
            case USB:
                startActivityForResult(new Intent(this, UsbDevicesActivity.class), type.ordinal());
                break;
            case SERIAL_PORT:
                startActivityForResult(new Intent(this, SerialPortActivity.class), type.ordinal());
                break;
            default:
                EditText address = new EditText(this);
                address.setHint("192.168.0.110:9100");
                new AlertDialog.Builder(this).setTitle(R.string.add_network_printer).setView(address)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            String text = address.getText().toString().trim();
                            if (!text.isEmpty()) {
                                setSlot(type, type.toString(), text);
                            }
                        }).show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == ConnectType.BLUETOOTH.ordinal()) {
            setSlot(ConnectType.BLUETOOTH, data.getStringExtra("bt_name"), data.getStringExtra("bt_address"));
        } else if (requestCode == ConnectType.USB.ordinal()) {
            setSlot(ConnectType.USB, ConnectType.USB.toString(), data.getStringExtra("usb_name"));
        } else if (requestCode == ConnectType.SERIAL_PORT.ordinal() && data.getStringExtra("SerialPortPath") != null) {
            // a serial slot's address is "path:baud"
            setSlot(ConnectType.SERIAL_PORT, ConnectType.SERIAL_PORT.toString(),
                    data.getStringExtra("SerialPortPath") + ":" + data.getIntExtra("SerialPortBaudrate", 9600));
        }
    }

    /**
     * Saves the held row's slot with the device, in place of what it had; its row shows it. A USB
     * device is asked for its permission, which DevicesReceiver answers by connecting the slot.
     */
    final void setSlot(ConnectType type, String title, String info) {
        Printer old = Printer.getPrinters()[selectedId];
        if (old != null) {
            old.disconnect();
        }
        Printer.savePrinter(this, selectedId, title, type, info);
        loadItems();
        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        UsbDevice device = type == ConnectType.USB ? manager.getDeviceList().get(info) : null;
        if (device != null && !manager.hasPermission(device)) {
            Intent granted = new Intent("com.android.example.USB_PERMISSION").setPackage(getPackageName());
            manager.requestPermission(device, PendingIntent.getBroadcast(this, 0, granted, PendingIntent.FLAG_MUTABLE));
        }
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
