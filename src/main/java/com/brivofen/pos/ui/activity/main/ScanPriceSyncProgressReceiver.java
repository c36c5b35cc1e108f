/*
 * Receives product sync progress and mirrors it in a dialog on the scan-price screen. Result code
 * 1 builds and shows the dialog, and code 2 updates it. Once progress reaches 100, code 2 closes
 * the dialog and asks the nav bar to schedule a product sync. The progress views are held in
 * fields between calls, so a code 2 result must come after a code 1 result.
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

final class ScanPriceSyncProgressReceiver extends ResultReceiver {
    final SaleScanPriceActivity activity;

    private ProgressBar progressBar;
    private TextView progressText;
    private View contentView;

    /**
     * The handler passed to ResultReceiver decides the thread onReceiveResult runs on, and this
     * class updates views there.
     */
    public ScanPriceSyncProgressReceiver(SaleScanPriceActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // 获得进度值
        int max = resultData.getInt("stepCount", 0);
        int progress = resultData.getInt("step", 0);
        // 开始同步：显示进度对话框
        if (resultCode == 1) {
            activity.unusedFlag = false;
            // Each code 1 result creates a new dialog and replaces activity.inputDialog.
            activity.inputDialog = new ProgressDialog2(activity.mActivity);
            // 动态设置内容
            contentView = activity.getLayoutInflater().inflate(R.layout.layout_progress, null);
            progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
            progressBar.setMax(max);
            progressText = (TextView) contentView.findViewById(R.id.tv_progress);
            progressText.setText(progress + "/" + max);
            activity.inputDialog.setTitle(R.string.set_sync_data);
            activity.inputDialog.setCustomContent(contentView);
            activity.inputDialog.disableAutoDismiss();

            activity.inputDialog.show();

            // The dismiss listener flips unusedFlag back to true, so it stays false only while
            // this dialog is open.
            activity.inputDialog.setOnDismissListener(new ScanPriceSyncDismissListener(this));

            Window window = activity.inputDialog.getWindow();
            WindowManager.LayoutParams lp;
            lp = window.getAttributes();
            // The dialog width is 35% of the screen width: 448 px on a screen 1280 px wide.
            lp.width = (int) (DensityUtil.getScreenWidth(activity.mActivity) * 0.35);
            window.setAttributes(lp);
        } else if (resultCode == 2) {
            // 更新进度
            progressBar.setProgress(progress);
            progressText.setText(progress + "/" + max);
            // Completion is read from the separate progress key, not from step and stepCount; a
            // missing key reads as 0 and keeps the dialog open.
            int num = resultData.getInt("progress");
            if (num == 100) {
                String title = activity.getString(R.string.completed) + activity.getString(R.string.set_sync_data);
                activity.inputDialog.setTitle(title);
                activity.inputDialog.dismiss();
                // 最后一步更新系统同步状态
                if (activity.navBarFragment != null) {
                    activity.navBarFragment.scheduleProductSync(true);
                }
            }
        }
    }
}
