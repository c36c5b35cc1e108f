/*
 * Touch handler for the scan field. It detects double taps and otherwise passes touches to the
 * field with soft input disabled. Each ACTION_DOWN counts a tap and restarts a 500 ms reset. A
 * second tap inside that window clicks the scan keyboard icon.
 */
package com.brivofen.pos.ui.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class ScanTouchListener implements View.OnTouchListener {
    Handler handler;
    int clickCount;
    final SaleActivity activity;
    private Runnable resetRunnable;

    ScanTouchListener(SaleActivity activity) {
        this.activity = activity;
        clickCount = 0;
        handler = new Handler(Looper.getMainLooper());
        resetRunnable = new ClickCountResetRunnable(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            if (resetRunnable != null) {
                // Cancelling first keeps one reset pending. Taps at 0 and 300 ms reach a count of
                // 2. Taps at 0 and 600 ms give 1, because the reset at 500 ms zeroed the count.
                handler.removeCallbacks(resetRunnable);
            }
            handler.postDelayed(resetRunnable, 500);
            if (clickCount == 2) {
                clickCount = 0;
                activity.ivScanKeyboard.performClick();
            }
        }
        int inputType = activity.etScanInput.getInputType(); // backup the input type
        activity.etScanInput.setInputType(InputType.TYPE_NULL); // disable soft input
        activity.etScanInput.onTouchEvent(event); // call native handler
        activity.etScanInput.setInputType(inputType); // restore input type
        // Returning true consumes the event, so the field receives it only through the direct
        // onTouchEvent call above.
        return true;
    }
}
