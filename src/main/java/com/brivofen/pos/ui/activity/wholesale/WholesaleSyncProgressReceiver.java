/*
 * Drives the sync progress dialog of the wholesale screen from result messages. Code 1 turns
 * scanning off and shows a dialog with a step bar, code 2 moves the bar, and a progress of 100
 * closes the dialog and schedules a product sync. The bar and text views live in fields set by
 * code 1, so code 2 relies on an earlier code 1 reaching this receiver.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.ProgressDialog2;

final class WholesaleSyncProgressReceiver extends ResultReceiver {
    final WholesaleActivity activity;
    private View view;
    private ProgressBar progressBar;
    private TextView tvProgress;

    public WholesaleSyncProgressReceiver(WholesaleActivity wholeSaleActivity, Handler handler) {
        super(handler);
        this.activity = wholeSaleActivity;
    }

    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        int stepCount = resultData.getInt("stepCount", 0);
        int currentStep = resultData.getInt("step", 0);
        
        if (resultCode == 1) {
            // Scanning is switched off here and is not switched back on anywhere in this class.
            activity.isScanningEnabled = false;
            activity.dialog = new ProgressDialog2(activity.mActivity);
            view = activity.getLayoutInflater().inflate(R.layout.layout_progress, null);
            progressBar = view.findViewById(R.id.progressBar);
            progressBar.setMax(stepCount);
            tvProgress = view.findViewById(R.id.tv_progress);
            tvProgress.setText(currentStep + "/" + stepCount);
            
            activity.dialog.setTitle(R.string.set_sync_data);
            activity.dialog.setCustomContent(view);
            activity.dialog.disableAutoDismiss();
            activity.dialog.show();
            activity.dialog.setOnDismissListener(new SyncDialogDismissListener(this));
            
            Window window = activity.dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The cast truncates, so a screen 1920 px wide gives a dialog 672 px wide.
            layoutParams.width = (int) ((double) DensityUtil.getScreenWidth(activity.mActivity) * 0.35);
            window.setAttributes(layoutParams);
            return;
        }
        if (resultCode == 2) {
            progressBar.setProgress(currentStep);
            // Shows, for example, "4/10" for step 4 of 10.
            tvProgress.setText(currentStep + "/" + stepCount);
            // A missing "progress" key reads as 0, which leaves the dialog open.
            if (resultData.getInt("progress") == 100) {
                // The title becomes the completed text right before the dialog is dismissed.
                String completionMessage = activity.getString(R.string.completed) + activity.getString(R.string.set_sync_data);
                activity.dialog.setTitle(completionMessage);
                activity.dialog.dismiss();
                if (activity.navBarFragment != null) {
                    activity.navBarFragment.scheduleProductSync(true);
                }
            }
        }
    }
}
