package com.brivofen.printer.activity;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivofen.printer.Layouts;
import com.brivofen.printer.StringIds;

import java.util.ArrayList;
import java.util.List;

/** Lists the attached USB devices by name; a click returns the name as "usb_name". */
public class UsbDevicesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        List<String> names = new ArrayList<>(manager.getDeviceList().keySet());
        if (names.isEmpty()) {
            names.add(getString(StringIds.nodevices));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, Layouts.deviceNameItem, names));
        list.setOnItemClickListener(new UsbItemClickListener(this));
        setContentView(list);
    }
}
