/*
 * Subscriber that writes the received SaleTicketInfo's total and wiped-change prefixes into the
 * front display presentation's two labels, and leaves both labels unchanged on error.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.bean.SaleTicketInfo;

final class SaleTicketInfoCallback extends ApiSubscriber {
   final FrontDisplayPresentation activity;

   SaleTicketInfoCallback(FrontDisplayPresentation activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   protected final void _onError(String msg) {
   }

   @Override
   protected final void _onNext(Object result, int code) {
      // The result is cast, so the upstream must emit a SaleTicketInfo.
      SaleTicketInfo saleTicketInfo = (SaleTicketInfo)result;
      this.activity.totalLabel.setText(saleTicketInfo.totalPrefix);
      this.activity.wipedChangeLabel.setText(saleTicketInfo.wipedChangePrefix);
   }
}
