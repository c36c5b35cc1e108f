/*
 * Shows a data sync's progress in a dialog driven by ResultReceiver results: code 1 builds and
 * opens it, and code 2 updates the step count and closes it at 100 percent. Key input is off while
 * the dialog is up and is turned back on by SyncDismissListener. The views created for code 1 are
 * kept in fields, so code 2 results must follow a code 1 result on the same receiver.
 */
package com.brivofen.pos.ui.activity.main;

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

// 同步数据进度监听
final class SyncProgressReceiver extends ResultReceiver {
    final SaleOnlyPriceActivity activity;
    private View progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;

    public SyncProgressReceiver(SaleOnlyPriceActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Missing keys read as 0; a null bundle throws here.
        int stepCount = resultData.getInt("stepCount", 0);
        int step = resultData.getInt("step", 0);
        if (resultCode == 1) {
            activity.keyInputMode = false;
            activity.inputDialog = new ProgressDialog2(activity.mActivity);
            this.progressLayout = activity.getLayoutInflater().inflate(R.layout.layout_progress, null);
            this.progressBar = progressLayout.findViewById(R.id.progressBar);
            this.progressBar.setMax(stepCount);
            progressText = progressLayout.findViewById(R.id.tv_progress);
            progressText.setText(step + "/" + stepCount);
            activity.inputDialog.setTitle(R.string.set_sync_data);
            activity.inputDialog.setCustomContent(progressLayout);
            activity.inputDialog.disableAutoDismiss();
            activity.inputDialog.show();
            // The listener is set after show(); any dismissal, including the one on completion,
            // turns key input back on.
            activity.inputDialog.setOnDismissListener(new SyncDismissListener(this));

            Window window = activity.inputDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 35 percent of the screen; a 1920 px wide screen gives a 672 px dialog.
            lp.width = (int) (DensityUtil.getScreenWidth(activity.mActivity) * 0.35);
            window.setAttributes(lp);
        } else if (resultCode == 2) {
            progressBar.setProgress(step);
            progressText.setText(step + "/" + stepCount);
            // progress is a separate key from step; only exactly 100 closes the dialog, so 99 or a
            // missing key (0) leaves it open.
            int progress = resultData.getInt("progress");
            if (progress == 100) {
                String syncDataCompleted = activity.getString(R.string.completed) + activity.getString(R.string.set_sync_data);
                activity.inputDialog.setTitle(syncDataCompleted);
                activity.inputDialog.dismiss();
                // A completed sync schedules a product sync with true when a navigation bar
                // fragment exists.
                if (activity.navBarFragment != null) {
                    activity.navBarFragment.scheduleProductSync(true);
                }

            }
        }
    }
}
