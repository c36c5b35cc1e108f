/*
 * Click handler that shows a fixed toast through the shared ToastUtil instance, using the
 * activity's context field.
 */
package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.core.util.ToastUtil;

final class ToastClickListener implements View.OnClickListener {
    final DemoActivity activity;

    ToastClickListener(DemoActivity demoActivity) {
        activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        ToastUtil.getInstance().showToast(activity.activity, "测试");
    }
}
