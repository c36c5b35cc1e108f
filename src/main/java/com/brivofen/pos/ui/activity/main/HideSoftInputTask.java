/*
 * Runnable that hides the soft input for the activity's mActivity when it runs.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.SoftInputUtils;

final class HideSoftInputTask implements Runnable {
   final SaleActivity activity;

   HideSoftInputTask(SaleActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      SoftInputUtils.hideSoftInput(this.activity.mActivity);
   }
}
