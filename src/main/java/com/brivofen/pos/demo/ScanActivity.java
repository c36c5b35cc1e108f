/*
 * Scan test screen. Key events from the input field go to ScanKeyListener, and a second button
 * clears the input. The static helpers let those listeners focus and select the field's text, or
 * show what was entered in the result view, the message log and logcat.
 */
package com.brivofen.pos.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.pos.R;

public class ScanActivity extends AppCompatActivity {
    TextView searchResultView;

    static String logTag = "com.brivofen.pos.demo.ScanActivity";
    TextView messageView;
    EditText searchInput;
    Button button;
    Button button2;
    CheckBox checkBox;
     int scanCount;

    // 聚焦输入框并选中全部内容
    static void selectInput(ScanActivity activity) {
        // Focuses the field and selects all of its text, so the next typed or scanned input
        // replaces the old content instead of being appended to it.
        activity.searchInput.requestFocus();
        activity.searchInput.setSelection(0, activity.searchInput.length());
    }

    // 显示并记录当前输入的搜索内容
    static void showSearch(ScanActivity activity) {
        // The message view keeps a running history of searches, one per line, while the result
        // view shows only the latest.
        activity.messageView.append("search= " + activity.searchInput.getText().toString() + "\n");
        activity.searchResultView.setText(activity.searchInput.getText().toString());
        // Written at error level, so each search shows in logcat even when lower log levels are
        // filtered out.
        Log.e(logTag, "search=" + activity.searchInput.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        searchResultView = (TextView) findViewById(R.id.search);
        messageView = (TextView) findViewById(R.id.msg);
        searchInput = (EditText) findViewById(R.id.et);
        button = (Button) findViewById(R.id.btn);
        button2 = (Button) findViewById(R.id.btn1);
        checkBox = (CheckBox) findViewById(R.id.cb);


        button2.setOnClickListener(new ClearInputListener(this));
        // A key listener catches hardware key events from the field, such as those a scanner
        // sends, rather than text-change callbacks.
        searchInput.setOnKeyListener(new ScanKeyListener(this));
    }

}
