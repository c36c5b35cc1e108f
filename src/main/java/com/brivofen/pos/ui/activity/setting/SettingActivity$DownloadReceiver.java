package com.brivofen.pos.ui.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.ProgressDialog2;

class SettingActivity$DownloadReceiver
  extends ResultReceiver
{
  private ProgressBar progressBar;
  private TextView remark;
  private TextView tv;
  private View view;
  final SettingActivity this$0;
  
  public SettingActivity$DownloadReceiver(SettingActivity paramSettingActivity, Handler paramHandler)
  {
    super(paramHandler);
    this.this$0 = paramSettingActivity;
  }
  
  @Override
  protected void onReceiveResult(int paramInt, Bundle paramBundle)
  {
    super.onReceiveResult(paramInt, paramBundle);
    try
    {
      int i = paramBundle.getInt("stepCount", 0);
      int j = paramBundle.getInt("step", 0);
      // 1: download started, show the progress dialog
      if (paramInt == 1)
      {
        this.this$0.cancelDownloadProduct = false;
        this.this$0.mDownloadProgressDialog = new ProgressDialog2(this.this$0.mActivity);
        this.view = this.this$0.getLayoutInflater().inflate(R.layout.layout_progress, null);
        this.remark = ((TextView)this.view.findViewById(R.id.tv_remark));
        this.progressBar = ((ProgressBar)this.view.findViewById(R.id.progressBar));
        this.progressBar.setMax(i);
        this.tv = ((TextView)this.view.findViewById(R.id.tv_progress));
        this.tv.setText(j + "/" + i);
        if (this.this$0.productLastUpdateTime > 0L)
        {
          String str = new TimestampUtil().stampToDate(this.this$0.productLastUpdateTime * 1000L);
          if (!StringUtils.isEmpty(str))
          {
            this.remark.setText(this.this$0.getString(R.string.last_update_time) + ":" + str);
            this.remark.setVisibility(0);
          }
        }
        this.this$0.mDownloadProgressDialog.setTitle(R.string.set_sync_data);
        this.this$0.mDownloadProgressDialog.setCustomContent(this.view);
        this.this$0.mDownloadProgressDialog.disableAutoDismiss();
        this.this$0.mDownloadProgressDialog.show();
        this.this$0.mDownloadProgressDialog.setOnDismissListener(new SettingActivity$DownloadReceiver$1(this));
        Window localWindow = this.this$0.mDownloadProgressDialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        localLayoutParams.width = ((int)(DensityUtil.getScreenWidth(this.this$0.mActivity) * 0.35D));
        localWindow.setAttributes(localLayoutParams);
        return;
      }
      // 2: progress update
      if (paramInt == 2)
      {
        this.progressBar.setProgress(j);
        this.tv.setText(j + "/" + i);
        if (paramBundle.getInt("progress") == 100)
        {
          String str1 = this.this$0.getString(R.string.completed) + this.this$0.getString(R.string.set_sync_data);
          this.this$0.mDownloadProgressDialog.setTitle(str1);
          if (!this.this$0.cancelDownloadProduct) {
            this.this$0.startCheckProducts(this.this$0.productLastUpdateTime);
          }
        }
      }
      return;
    }
    catch (Exception localException) {}
  }
}
