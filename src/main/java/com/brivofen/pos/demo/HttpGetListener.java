package com.brivofen.pos.demo;

import android.view.View;

final class HttpGetListener implements View.OnClickListener {
    final DemoActivity activity;

    HttpGetListener(DemoActivity demoActivity) {
        activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only forwards; all the work happens in the activity's showToast.
        DemoActivity.showToast(activity, "http get");
    }
}
