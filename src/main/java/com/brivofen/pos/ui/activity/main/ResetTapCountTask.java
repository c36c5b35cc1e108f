/*
 * Runnable that sets the owning touch listener's tap count back to zero, which ends a pending
 * double tap.
 */
package com.brivofen.pos.ui.activity.main;

final class ResetTapCountTask implements Runnable {
   final SearchFieldTouchListener owner;

   ResetTapCountTask(SearchFieldTouchListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      this.owner.tapCount = 0;
   }
}
