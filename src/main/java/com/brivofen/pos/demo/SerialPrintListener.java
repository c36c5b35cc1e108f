package com.brivofen.pos.demo;

import android.view.View;

final class SerialPrintListener implements View.OnClickListener {
    final DemoActivity activity;

    SerialPrintListener(DemoActivity demoActivity) {
        activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        // The label string goes to showToast unchanged, as in the HTTP listeners.
        DemoActivity.showToast(activity, "串口打印测试");
    }
}
