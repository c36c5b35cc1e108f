/*
 * Turns a double tap on the edit text into a toggle for the system keyboard, and passes every
 * touch on to the edit text with its input type briefly cleared. Taps are counted on ACTION_DOWN.
 * TapCountReset, posted on a main-looper handler, zeroes the count 500 ms after the last tap, so
 * the two taps must fall within that window. The touched view's tag holds the keyboard state as a
 * Boolean.
 */
package com.brivofen.pos.ui.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.ClearEditText;

final class TouchKeyboardToggle implements View.OnTouchListener {
    final BalanceDialogFragment fragment;
    final ClearEditText editText;

    int tapCount;

    private Runnable resetTask;

    Handler handler;

    TouchKeyboardToggle(BalanceDialogFragment fragment, ClearEditText editText) {
        this.fragment = fragment;
        this.editText = editText;

        tapCount = 0;
        handler = new Handler(Looper.getMainLooper());
        resetTask = new TapCountReset(this);
    }

    public final boolean onTouch(View view, MotionEvent event) {
        // Only down events count as taps, but every event still reaches the edit text below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tapCount = tapCount + 1;
            if (resetTask != null) {
                // Removing the pending reset before posting a new one restarts the 500 ms window
                // from this tap.
                handler.removeCallbacks(resetTask);
            }
            handler.postDelayed(resetTask, 500L);
            if (tapCount == 2) {
                tapCount = 0;
                CustomKeyboardController.hideSystemSoftInput(fragment.getActivity(), editText);
                boolean use_system = false;
                // A missing tag counts as false. The first double tap therefore sets the tag to
                // true and shows the system keyboard, and the next one sets it back to false and
                // hides it.
                if (view.getTag() != null) {
                    use_system = (Boolean) view.getTag();
                }

                view.setTag(!use_system);

                if (use_system) {
                    CustomKeyboardController.hideSystemSoftInput(fragment.getActivity(), editText);
                } else {
                    CustomKeyboardController.showSystemSoftInput(fragment.getActivity(), editText);
                }
            }
        }

        int input_type = editText.getInputType();
        // With input type TYPE_NULL the edit text still handles the touch, such as cursor
        // placement, but does not open a keyboard by itself. The saved type is restored right
        // after.
        editText.setInputType(InputType.TYPE_NULL);
        editText.onTouchEvent(event);
        editText.setInputType(input_type);

        // Returning true marks the event as consumed.
        return true;
    }
}
