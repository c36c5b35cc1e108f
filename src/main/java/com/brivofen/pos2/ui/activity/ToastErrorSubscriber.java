/*
 * Rx subscriber used where only failure matters: each error message is shown as a toast in the
 * activity's context, and successful results are ignored.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;

final class ToastErrorSubscriber extends ApiSubscriber {
  ToastErrorSubscriber(ScanSaleActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }
  
  @Override
  protected void _onError(String err) {
    ToastUtil.getInstance().showToast(activity.mActivity, err);
  }
  
  @Override
  protected void _onNext(Object data, int type) {
  }
  
  final ScanSaleActivity activity;
}
