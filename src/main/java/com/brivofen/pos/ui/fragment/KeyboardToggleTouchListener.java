/*
 * Switches the coupon field between the system keyboard and no keyboard on double tap, while
 * single taps still move the cursor. Each touch-down counts a tap and restarts a 500 ms
 * TapCountResetTask on the main-thread handler, so only two taps inside that window count as a
 * double tap. The view's tag records whether the system keyboard is meant to be shown.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.ClearEditText;

final class KeyboardToggleTouchListener implements View.OnTouchListener {
    final CouponDialogListener owner;
    final ClearEditText editText;

    int tapCount;
    Handler handler;
    private Runnable resetTask;

    KeyboardToggleTouchListener(CouponDialogListener owner, ClearEditText editText) {
        this.owner = owner;
        this.editText = editText;

        tapCount = 0;
        handler = new Handler(Looper.getMainLooper());
        resetTask = new TapCountResetTask(this);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tapCount++;
            if (resetTask != null) {
                handler.removeCallbacks(resetTask);
            }
            // Removing and reposting makes the 500 ms window run from the latest tap.
            handler.postDelayed(resetTask, 500);
            if (tapCount == 2) {
                // 双击切换输入方式
                tapCount = 0;
                // 输入优惠券
                CustomKeyboardController.hideSystemSoftInput(owner.saleBox.getActivity(), editText);
                // A null tag (the first double tap) shows the keyboard and sets the tag to true;
                // true hides it and sets false; false shows it and sets true.
                if (v.getTag() != null) {
                    boolean isSystemKeyboard = (boolean) v.getTag();
                    v.setTag(!isSystemKeyboard);
                    if (isSystemKeyboard) {
                        // 隐藏输入法
                        CustomKeyboardController.hideSystemSoftInput(owner.saleBox.getActivity(), editText);
                    } else {
                        // 弹出输入法
                        CustomKeyboardController.showSystemSoftInput(owner.saleBox.getActivity(), editText);
                    }
                } else {
                    // 弹出输入法
                    CustomKeyboardController.showSystemSoftInput(owner.saleBox.getActivity(), editText);
                    v.setTag(true);
                }
            }
        }
        int inType = editText.getInputType();
        // The input type is TYPE_NULL only while onTouchEvent runs, so the field handles the touch
        // without opening the keyboard; the old type is restored right after.
        editText.setInputType(InputType.TYPE_NULL);
        editText.onTouchEvent(event);
        editText.setInputType(inType);
        // Returning true consumes every touch, so the field gets touches only through the
        // forwarding above.
        return true;
    }
}
