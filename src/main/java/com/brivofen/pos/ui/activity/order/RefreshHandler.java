/*
 * Handler for OrderActivity that reacts only to message code 0. It hides the sync button,
 * refreshes the order fragment and asks the presenter for order statistics; every other code is
 * ignored. The null checks cover a button or fragment that does not exist yet. mPresenter is used
 * without a check.
 */
package com.brivofen.pos.ui.activity.order;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class RefreshHandler
extends Handler{
    final OrderActivity activity;
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what!=0) {
            return;
        }
        else {
            if (activity.btnSync != null) {
                activity.btnSync.setVisibility(View.GONE);
            }
            if (activity.orderFragment != null) {
                activity.orderFragment.onRefresh();
            }
            activity.mPresenter.getOrderStatistics();
        }
    }


      RefreshHandler(OrderActivity activity) {
          this.activity=activity;
      }
}
