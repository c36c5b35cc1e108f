/*
 * Click handler that hides the activity's progress indicator, then starts a WiFi printer
 * connection attempt on the owning purchase orders activity.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

final class DisconnectClickListener implements View.OnClickListener {
  final PurchaseOrdersActivity activity;

  DisconnectClickListener(PurchaseOrdersActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.dismissProgress();
    activity.connectWifiPrinter();
  }
}
