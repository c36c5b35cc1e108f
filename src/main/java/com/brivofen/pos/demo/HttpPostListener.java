/*
 * Click handler that passes its activity and a fixed "http post" label to the static
 * DemoActivity.showToast.
 */
package com.brivofen.pos.demo;

import android.view.View;

final class HttpPostListener implements View.OnClickListener {
    final DemoActivity activity;

    HttpPostListener(DemoActivity demoActivity) {
        activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        DemoActivity.showToast(activity, "http post");
    }
}
