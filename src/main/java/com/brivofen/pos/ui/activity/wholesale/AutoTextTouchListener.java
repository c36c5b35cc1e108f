/*
 * Handles touches on the auto text field. On release, a tap inside the clear icon's strip empties
 * the field. Each press shows the soft input and raises a counter. A second press within 500 ms
 * counts as a double tap and clicks the scan keyboard icon. AutoTextResetTask clears the counter
 * when the window ends.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class AutoTextTouchListener implements View.OnTouchListener {
    final WholesaleActivity activity;
    int clickCount = 0;
    Handler handler = new Handler(Looper.getMainLooper());
    private Runnable resetTask = new AutoTextResetTask(this);

    AutoTextTouchListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Drawable drawableRight = this.activity.autoTextView.getClearDrawable();

        // Index 2 of getCompoundDrawables is the right-hand drawable, so the clear check needs a
        // right drawable, a clear drawable and an ACTION_UP event.
        boolean b = this.activity.autoTextView.getCompoundDrawables()[2] != null && drawableRight != null && motionEvent.getAction() == MotionEvent.ACTION_UP;
        if (b) {
            // 判断触摸点是否在水平范围内
            b = motionEvent.getX() > (this.activity.autoTextView.getWidth()
                    - this.activity.autoTextView.getPaddingRight()
                    - drawableRight.getIntrinsicWidth())
                    && motionEvent.getX()
                    < (this.activity.autoTextView.getWidth()
                    - this.activity.autoTextView.getPaddingRight());
            // x must lie strictly between width - paddingRight - iconWidth and width -
            // paddingRight; with width 400, padding 10 and icon 24 that is 366 < x < 390.
            if (b) {
                this.activity.autoTextView.setText("");
            }
        }

        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.clickCount++;

            CustomKeyboardController.showSystemSoftInput(this.activity.mActivity, this.activity.autoTextView);

            // Dropping the pending reset before posting a new one restarts the 500 ms window from
            // this press.
            if (this.resetTask != null) {
                this.handler.removeCallbacks(this.resetTask);
            }
            this.handler.postDelayed(this.resetTask, 500);
            Log.e("autoTextView",""+this.clickCount);
            // A count of 2 means two presses came within 500 ms of each other; zeroing it first
            // makes a third press start a new pair.
            if (this.clickCount == 2) {
                this.clickCount = 0;
                Log.e("autoTextView","double click-"+this.clickCount);
                this.activity.ivScanKeyboard.performClick();
            }
        }

        // Returning true consumes every event, so the field's own touch handling does not run.
        return true;
    }
}
