/*
 * Handles touches on the scan input field. Each press raises a counter and restarts a 500 ms reset
 * timer through ScanInputResetTask. A second press within that window clicks the scan keyboard
 * icon. Every event is then passed to the field itself with its input type briefly set to
 * TYPE_NULL.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class ScanInputTouchListener implements View.OnTouchListener {
    final WholesaleActivity activity;
    int clickCount = 0;
    Handler handler = new Handler(Looper.getMainLooper());
    private Runnable resetTask = new ScanInputResetTask(this);

    ScanInputTouchListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.clickCount++;
            if (this.resetTask != null) {
                this.handler.removeCallbacks(this.resetTask);
            }
            this.handler.postDelayed(this.resetTask, 500);

            // Two presses less than 500 ms apart reach 2; the counter is zeroed so a third press
            // starts a new pair.
            if (this.clickCount == 2) {
                this.clickCount = 0;
                this.activity.ivScanKeyboard.performClick();
            }
        }

        // With input type TYPE_NULL the field handles the touch without opening the soft
        // keyboard. The original type is restored at once.
        int inputType = this.activity.etScanInput.getInputType();
        this.activity.etScanInput.setInputType(InputType.TYPE_NULL);
        this.activity.etScanInput.onTouchEvent(motionEvent);
        this.activity.etScanInput.setInputType(inputType);
        // Returning true marks the event handled, after the field has already processed it
        // directly.
        return true;
    }
}
