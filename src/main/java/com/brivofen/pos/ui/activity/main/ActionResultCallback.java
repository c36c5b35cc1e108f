/*
 * Subscriber whose success path ignores the result value and sets the sale box's auth-required
 * flag to the activity's current quick-add mode; errors are dropped silently.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

final class ActionResultCallback extends ApiSubscriber {
   final SaleActivity activity;

   ActionResultCallback(SaleActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   protected final void _onError(String msg) {
   }

   @Override
   protected final void _onNext(Object result, int code) {
      if(this.activity.saleBox != null) {
         this.activity.saleBox.setAuthRequired(this.activity.quickAddMode);
      }

   }
}
