/*
 * Shows a sender's sync progress in a dialog on the number-entry activity. Result code 1 starts a
 * sync: it clears saleFlag, then builds and shows a dialog with a step bar and a step/total label.
 * Code 2 advances the bar and label; when the progress extra reaches 100 it closes the dialog and
 * asks the nav bar to schedule a product sync. Code 2 uses the views built by code 1, so code 1
 * must arrive first.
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

final class SyncProgressReceiver extends ResultReceiver {
    private View progressView;
    private ProgressBar progressBar;
    private TextView progressText;
    final SaleArtNumActivity activity;

    public SyncProgressReceiver(SaleArtNumActivity saleArtNumActivity, Handler handler) {
        super(handler);
        this.activity = saleArtNumActivity;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Both extras default to 0 when missing, and resultData must be non-null.
        int stepCount = resultData.getInt("stepCount", 0);
        int step = resultData.getInt("step", 0);
        if (resultCode == 1) {
            this.activity.saleFlag = false;
            this.activity.inputDialog = new ProgressDialog2(this.activity.mActivity);
            this.progressView = this.activity.getLayoutInflater().inflate(R.layout.layout_progress, null);
            this.progressBar = (ProgressBar) this.progressView.findViewById(R.id.progressBar);
            this.progressBar.setMax(stepCount);
            this.progressText = (TextView) this.progressView.findViewById(R.id.tv_progress);
            this.progressText.setText(step + "/" + stepCount);
            this.activity.inputDialog.setTitle(R.string.set_sync_data);
            this.activity.inputDialog.setCustomContent(this.progressView);
            this.activity.inputDialog.disableAutoDismiss();
            this.activity.inputDialog.show();
            this.activity.inputDialog.setOnDismissListener(new SyncProgressDismissListener(this));
            Window dialogWindow = this.activity.inputDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The dialog is 35% of screen width, truncated to int; a 1920 px screen gives 672 px.
            lp.width = (int) (((double) DensityUtil.getScreenWidth(this.activity.mActivity)) * 0.35d);
            dialogWindow.setAttributes(lp);
        } else if (resultCode == 2) {
            // progressBar and progressText are set only under code 1, so this branch needs a prior
            // code 1.
            this.progressBar.setProgress(step);
            this.progressText.setText(step + "/" + stepCount);
            // A missing progress extra reads as 0, so only an explicit 100 finishes the sync.
            if (resultData.getInt("progress") == 100) {
                String message = this.activity.getString(R.string.completed) + this.activity.getString(R.string.set_sync_data);
                this.activity.inputDialog.setTitle(message);
                this.activity.inputDialog.dismiss();
                if (this.activity.navBarFragment != null) {
                    this.activity.navBarFragment.scheduleProductSync(true);
                }
            }
        }
    }
}
