/*
 * On customer selection, the customer and their id are stored on the activity. A one-item
 * Observable is then started whose map step writes the VIP and desk marking through
 * MarkVipDeskFunc, and the subscription is registered with mRxManager.
 */
package com.brivofen.pos.ui.activity.main;

import rx.Observable;
import android.util.Log;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.ui.fragment.CustomerSelectedCallback;

final class VipSelectListener implements CustomerSelectedCallback {
  final SaleOnlyPriceActivity activity;

  VipSelectListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCustomerSelected(CustomerBean customer) {
    this.activity.customer = customer;
    String vipId = null;
    if (customer != null) {
      // For example, customer id 42 gives vipId "42". A null customer leaves vipId null.
      vipId = "" + customer.id;
    }

    Log.e("POS VIP", "selectVip:" + vipId);
    // vipId must be set before subscribing, because MarkVipDeskFunc reads it from the activity
    // when it runs.
    this.activity.vipId = vipId;
    this.activity.mRxManager.add(Observable.just("1").map(new MarkVipDeskFunc(this)).compose(RxSchedulers.ioMain()).subscribe(new VipSelectCallback(this, this.activity.mActivity)));
  }
}
