/*
 * Requests product data newer than the local last update time over the application's TCP link.
 * After a double-click check it takes the shared socket from KFTApplication, shows a loading
 * dialog and sends a JSON SyncMessage with action down_products.
 */
package com.brivofen.pos.ui.activity.lan;

import android.view.View;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.sync.SyncMessage;

final class SyncProductsListener
  implements View.OnClickListener
{
  final LanActivity activity;

  SyncProductsListener(LanActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    if (FastDoubleClickUtil.isFastDoubleClick())
      return;
    // The socket is stored on the activity; with no socket a toast asks for a connection, and no
    // dialog or message follows.
    this.activity.socket = KFTApplication.getInstance().getSocket();
    if (this.activity.socket == null)
    {
      ToastUtil.getInstance().showToast(this.activity.mActivity, this.activity.getString(R.string.connect_main_pos));
      return;
    }
    LoadingDialog.showSingleton(this.activity.mActivity, this.activity.getString(R.string.synchronizing), false);
    SyncMessage syncMessage = new SyncMessage();
    ProductHelper.getInstance();
    // Joining with an empty string turns the last update time into text, whatever its type.
    syncMessage.argument = ("" + ProductHelper.getLastUpdateTime());
    syncMessage.action = "down_products";
    // from holds the current time in the yyyy-MM-dd HH:mm:ss pattern.
    syncMessage.from = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
    KFTApplication.getInstance().sendTcpCmd(Json2Bean.toJsonFromBean(syncMessage));
  }
}
