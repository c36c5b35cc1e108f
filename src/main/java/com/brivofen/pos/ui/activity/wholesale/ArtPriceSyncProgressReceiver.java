/*
 * Shows the progress of a data sync in a dialog as result messages arrive. Code 1 builds and shows
 * the dialog, code 2 advances it, and a progress of 100 closes it and schedules a product sync.
 * The views made for code 1 are kept in fields, so a code 2 message depends on an earlier code 1
 * on the same receiver.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.ProgressDialog2;

final class ArtPriceSyncProgressReceiver extends ResultReceiver {
    private View progressView;
    private ProgressBar progressBar;
    private TextView progressText;
    final SaleArtPriceActivity activity;

    public ArtPriceSyncProgressReceiver(SaleArtPriceActivity saleArtPriceActivity, Handler handler) {
        super(handler);
        this.activity = saleArtPriceActivity;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Missing keys read as 0, so a bundle without "stepCount" gives a bar whose maximum is 0.
        int stepCount = resultData.getInt("stepCount", 0);
        int step = resultData.getInt("step", 0);
        if (resultCode == 1) {
            this.activity.dirty = false;
            this.activity.progressDialog = new ProgressDialog2(this.activity.mActivity);
            this.progressView = this.activity.getLayoutInflater().inflate(R.layout.layout_progress, null);
            this.progressBar = (ProgressBar) this.progressView.findViewById(R.id.progressBar);
            this.progressBar.setMax(stepCount);
            this.progressText = (TextView) this.progressView.findViewById(R.id.tv_progress);
            this.progressText.setText(step + "/" + stepCount);
            this.activity.progressDialog.setTitle(R.string.set_sync_data);
            this.activity.progressDialog.setCustomContent(this.progressView);
            this.activity.progressDialog.disableAutoDismiss();
            this.activity.progressDialog.show();
            this.activity.progressDialog.setOnDismissListener(new SyncDismissListener(this));
            WindowManager.LayoutParams attributes = this.activity.progressDialog.getWindow().getAttributes();
            // The width is 35% of the screen and the cast truncates, so a 1366 px screen gives 478
            // px.
            attributes.width = (int) (DensityUtil.getScreenWidth(this.activity.mActivity) * 0.35d);
            this.activity.progressDialog.getWindow().setAttributes(attributes);
        } else if (resultCode == 2) {
            // The text reads as step over stepCount, for example "3/8".
            this.progressBar.setProgress(step);
            this.progressText.setText(step + "/" + stepCount);
            // Without a "progress" key this reads as 0, so the dialog stays open.
            int progress = resultData.getInt("progress");
            if (progress == 100) {
                String string = this.activity.getString(R.string.completed);
                // The title is changed to the completed text just before the dismiss call.
                this.activity.progressDialog.setTitle(string + this.activity.getString(R.string.set_sync_data));
                this.activity.progressDialog.dismiss();
                if (this.activity.navBarFragment != null) {
                    this.activity.navBarFragment.scheduleProductSync(true);
                }
            }
        }
    }
}
