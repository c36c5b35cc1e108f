package com.brivofen.printer.activity;

import com.brivofen.pos.R;

/**
 * The printer package's screen: its button opens the printer slots (DevicesActivity).
 */
public class PrinterActivity extends PrintBaseActivity {

    @Override
    protected int getTitleRes() {
        return R.string.printer_devices_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.printer_devices).setOnClickListener(new DevicesJumpListener(this));
    }
}
