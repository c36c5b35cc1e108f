package com.brivofen.printer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.brivofen.pos.R;
import com.brivofen.serialport.SerialPortFinder;

/**
 * Picks a serial port and its baud rate; the result carries SerialPortPath and SerialPortBaudrate.
 */
public class SerialPortActivity extends Activity {
    String[] portPaths;
    String portPath;
    String[] baudrates;
    int baudrate = 9600;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        portPaths = new SerialPortFinder().getAllDevicesPath();
        baudrates = getResources().getStringArray(R.array.baudrates_value);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Spinner ports = new Spinner(this);
        ports.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, portPaths));
        ports.setOnItemSelectedListener(new PortSelectListener(this));
        Spinner rates = new Spinner(this);
        rates.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, baudrates));
        rates.setOnItemSelectedListener(new BaudrateSelectListener(this));
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new ConfirmClickListener(this));
        root.addView(ports);
        root.addView(rates);
        root.addView(confirm);
        setContentView(root);
    }
}
