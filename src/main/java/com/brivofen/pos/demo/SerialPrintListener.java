package com.brivofen.pos.demo;

import android.view.View;

final class SerialPrintListener implements View.OnClickListener {
    final DemoActivity activity;

    SerialPrintListener(DemoActivity demoActivity) {
        activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        // The label string goes to runDemo unchanged, as in the HTTP listeners.
        activity.runDemo("串口打印测试");
    }
}
