/*
 * Click handler that builds a loading dialog on the activity's context, sets a fixed title and
 * shows it; each click shows a new dialog, and nothing here closes it.
 */
package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.core.widget.dialog.LoadingDialog;

final class ProgressDialogListener implements View.OnClickListener {
    final DemoActivity activity;

    ProgressDialogListener(DemoActivity demoActivity) {
        activity = demoActivity;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog loadingDialog = new LoadingDialog(activity.activity);
        loadingDialog.setTitle("当前进度");
        loadingDialog.show();
    }
}
