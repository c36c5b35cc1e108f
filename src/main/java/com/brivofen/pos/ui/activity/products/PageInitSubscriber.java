/*
 * Receives the result of the product detail page's initialisation stream. On success it shows the
 * attribute tags whatever the emitted value is. On error it only logs the message under the
 * activity's tag.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;

final class PageInitSubscriber extends ApiSubscriber {
   final ProductDetailActivity activity;

   PageInitSubscriber(ProductDetailActivity activity, Context context) {
      super(context);
      this.activity = activity;
   }

   @Override
   protected final void _onNext(Object result, int type) {
      ProductDetailActivity.showAttrTags(this.activity);
   }

   @Override
   protected final void _onError(String message) {
      Logger.e(this.activity.tag, "page init error:" + message);
   }
}
