/*
 * On a desk change, the presenter first gets hangAndTake with the old desk, the new desk and the
 * current vipId. The activity's desk, deskId and orderNo are then all derived from the new desk,
 * and the desk box fragment is updated.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.fragment.DeskChangeListener;

final class OnlyPriceDeskSelectListener implements DeskChangeListener {
  final SaleOnlyPriceActivity activity;

  OnlyPriceDeskSelectListener(SaleOnlyPriceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDeskChanged(Desk oldDesk, Desk newDesk) {
    this.activity.mPresenter.hangAndTake(oldDesk, newDesk, this.activity.vipId);
    this.activity.desk = newDesk != null ? newDesk : null;
    // For example, a desk with id 7 gives deskId "7". A null newDesk clears desk, deskId and
    // orderNo together.
    this.activity.deskId = newDesk != null ? String.valueOf(newDesk.id) : null;
    this.activity.orderNo = this.activity.desk != null?this.activity.desk.orderNo:null;
    this.activity.deskBoxFragment.setDesk(this.activity.desk);
  }
}
