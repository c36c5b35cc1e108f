/*
 * Requests settings over the application's TCP link. After a double-click check it takes the
 * shared socket from KFTApplication, shows a loading dialog and sends a JSON SyncMessage with
 * action down_settings.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.sync.SyncMessage;

final class SyncSettingsListener
  implements View.OnClickListener
{
  final LanActivity activity;

  SyncSettingsListener(LanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (FastDoubleClickUtil.isFastDoubleClick())
      return;
    // With no socket a toast asks for a connection, and no dialog or message follows.
    this.activity.socket = KFTApplication.getInstance().getSocket();
    if (this.activity.socket == null)
    {
      ToastUtil.getInstance().showToast(this.activity.mActivity, this.activity.getString(R.string.connect_main_pos));
      return;
    }
    LoadingDialog.showSingleton(this.activity.mActivity, this.activity.getString(R.string.synchronizing), false);
    // Unlike the product request, argument is left unset.
    SyncMessage syncMessage = new SyncMessage();
    syncMessage.action = "down_settings";
    syncMessage.from = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
    KFTApplication.getInstance().sendTcpCmd(Json2Bean.toJsonFromBean(syncMessage));
  }
}
