/*
 * Debounces scan input: Enter, numpad Enter and D-pad down on key-down each cancel the pending
 * search and post it again 200 ms later, so repeated keys trigger one search. The handler and the
 * ScanSaleDelayedSearch runnable are kept on the activity and created on first use.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

/**
 * 扫描枪Enter事件
 */
final class ScanSaleKeyListener implements View.OnKeyListener {
    final ScanSaleActivity activity;

    ScanSaleKeyListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Delete is left to the view, so characters can still be erased.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            return false;
        }
        // Only key-down is handled, so one press is not counted twice.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 延迟200毫秒查询，重复按键只保留最后一次
            if (activity.scanHandler == null) {
                activity.scanHandler = new Handler();
                activity.scanRunnable = new ScanSaleDelayedSearch(this);
            }
            if (activity.scanRunnable != null) {
                activity.scanHandler.removeCallbacks(activity.scanRunnable);
            }
            activity.scanHandler.postDelayed(activity.scanRunnable, 200);
            return true;
        }
        return false;
    }
}
