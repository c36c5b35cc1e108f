/*
 * Catch-all demo screen. It sets up an auto-complete field backed by a fixed city list and
 * attaches a custom on-screen keyboard to one input. It then routes a row of buttons (toast,
 * dialogs, local user insert and query, HTTP GET/POST, serial printing, scan) to listener classes
 * that receive this activity. Typing in the scan field is reported to a logging watcher, and print
 * opens the USB screen.
 */
package com.brivofen.pos.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.core.widget.keyboard.MyKeyBoardView;
import com.brivofen.pos.R;

public class DemoActivity extends AppCompatActivity {
    private AutoCompleteTextView autoCompleteView = null;
    /**
     * Fixed suggestion source for the auto-complete field; the list is never changed after the
     * adapter is built.
     */
    private String[] cityNames = {"beijing1", "beijing2", "beijing3", "shanghai1", "shanghai2", "guangzhou1", "shenzhen"};

    private MyKeyBoardView keyBoardView;
    private CustomKeyboardController keyBoardHelper;
    EditText keyboardInput;
    Activity activity;
    EditText scanInput;

    // 弹出短时提示
    static void showToast(DemoActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brivofen.pos.R.layout.activity_demo);

        autoCompleteView = (AutoCompleteTextView) findViewById(R.id.id_auto_textView);
        // The watcher is registered before the adapter is set, so it receives every text change
        // whether or not a suggestion is chosen.
        autoCompleteView.addTextChangedListener(new DemoTextWatcher(this));

        // simple_list_item_1 shows each city as one line of text in the suggestion drop-down.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cityNames);
        autoCompleteView.setAdapter(adapter);

        // 键盘设置
        keyBoardView = (MyKeyBoardView) findViewById(R.id.keyboard);
        // The controller drives the custom keyboard view; attachTo links it to the input field so
        // that field is typed through this keyboard.
        keyBoardHelper = new CustomKeyboardController(this, keyBoardView);
        keyboardInput = (EditText) findViewById(R.id.et_input);
        keyBoardHelper.attachTo(keyboardInput);

        // Keeps a plain Activity reference to this screen for code that reads the field.
        activity = this;


        scanInput = (EditText) findViewById(R.id.etScan);
        // The field is declared further down the class, but as an instance field it is already in
        // scope here.
        usbDevicesText = (TextView) findViewById(R.id.tv_usb_devices);
        findViewById(R.id.btnDemo).setOnClickListener(new ToastClickListener(this));
        findViewById(R.id.btnAlertDialog).setOnClickListener(new WarningDialogListener(this));
        findViewById(R.id.btnProgressDialog).setOnClickListener(new ProgressDialogListener(this));
        findViewById(R.id.btnGreenDao).setOnClickListener(new InsertUserListener(this));
        findViewById(R.id.btnGetGreenDao).setOnClickListener(new QueryUsersListener(this));
        findViewById(R.id.btnHttpGet).setOnClickListener(new HttpGetListener(this));
        findViewById(R.id.btnHttpPost).setOnClickListener(new HttpPostListener(this));
        findViewById(R.id.btnCOMPrint).setOnClickListener(new SerialPrintListener(this));
        findViewById(R.id.btnScan).setOnClickListener(new DemoToastClickListener(this));
        // The scan field gets its own watcher, separate from the auto-complete watcher, so scanned
        // text is handled on its own.
        scanInput.addTextChangedListener(new LogTextWatcher(this));
    }

    TextView usbDevicesText;

    /**
     * Takes a View, so it fits a click-handler signature; it opens UsbActivity through an explicit
     * intent.
     */
    public void print(View view) {
        Intent in = new Intent(this, UsbActivity.class);
        startActivity(in);
    }
}
