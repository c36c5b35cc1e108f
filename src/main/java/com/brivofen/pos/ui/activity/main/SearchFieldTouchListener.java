/*
 * Touch handler for the activity's search field. Tapping the clear icon clears the text. Every
 * press shows the system soft input, and two presses within 500 ms of each other click the scan
 * keyboard button. The tap count is shared with ResetTapCountTask, which the main-looper handler
 * runs after the delay to zero it.
 */
package com.brivofen.pos.ui.activity.main;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class SearchFieldTouchListener implements View.OnTouchListener {
   int tapCount;
   Handler handler;
   private Runnable resetTask;
   final SaleActivity activity;

   SearchFieldTouchListener(SaleActivity activity) {
      this.activity = activity;
      this.tapCount = 0;
      // The main-looper handler runs the reset on the UI thread, the same thread that updates
      // tapCount.
      this.handler = new Handler(Looper.getMainLooper());
      this.resetTask = new ResetTapCountTask(this);
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event) {
      Drawable drawableRight = this.activity.autoTextView.getClearDrawable();
      // Clear-icon hit test on finger up: x must fall in the band one icon wide just left of the
      // right padding; for example width 400, padding 10 and icon 32 give 358 to 390, both
      // exclusive.
      boolean touchedOnClear = this.activity.autoTextView.getCompoundDrawables()[2] != null && drawableRight != null && event.getAction() == MotionEvent.ACTION_UP && event.getX() > (float)(this.activity.autoTextView.getWidth() - this.activity.autoTextView.getPaddingRight() - drawableRight.getIntrinsicWidth()) && event.getX() < (float)(this.activity.autoTextView.getWidth() - this.activity.autoTextView.getPaddingRight());
      if (touchedOnClear) {
         this.activity.autoTextView.setText("");
      }

      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         ++this.tapCount;
         CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.activity.autoTextView);
         // the tap count is reset 500 ms after the last tap
         if (this.resetTask != null) {
            this.handler.removeCallbacks(this.resetTask);
         }

         this.handler.postDelayed(this.resetTask, 500);
         // a double tap opens the scan keyboard
         if (this.tapCount == 2) {
            this.tapCount = 0;
            this.activity.ivScanKeyboard.performClick();
         }
      }

      // Always consumes the event, so the view's own touch handling does not run.
      return true;
   }
}
