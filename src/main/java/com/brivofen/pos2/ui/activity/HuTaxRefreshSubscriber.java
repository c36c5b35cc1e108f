/*
 * Rx subscriber that uses any successful response only as a trigger to rescan USB serial ports
 * when the activity's tax flag is set; errors are dropped.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class HuTaxRefreshSubscriber extends ApiSubscriber {
  HuTaxRefreshSubscriber(ScanSaleActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }
  
  @Override
  protected void _onError(String err) {
  }
  
  @Override
  protected void _onNext(Object data, int type) {
    if (activity.taxFlag) {
      activity.listUsbSerialPorts();
    }
  }
  
  final ScanSaleActivity activity;
}
