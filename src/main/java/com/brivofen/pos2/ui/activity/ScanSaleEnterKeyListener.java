/*
 * Key listener for the scan input that turns Enter releases and D-pad down presses into a
 * debounced search. Each matching key cancels the pending search and posts it again 200 ms later,
 * so a burst of keys leads to one search. The handler and runnable live on the activity and are
 * created on first use.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/**
 * 扫描枪Enter事件
 */
final class ScanSaleEnterKeyListener implements View.OnKeyListener {
    final ScanSaleActivity activity;

    ScanSaleEnterKeyListener(ScanSaleActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Delete is passed on, so normal editing still works.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            return false;
        }
        Log.e("QSFGY", "keycode--00--" + keyCode);
        // Enter counts on ACTION_UP and D-pad down on ACTION_DOWN; returning true consumes the
        // event.
        if (((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)
                && event.getAction() == KeyEvent.ACTION_UP) ||
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 延迟200毫秒查询，重复按键只保留最后一次
            if (activity.scanHandler == null) {
                activity.scanHandler = new Handler();
                // The runnable is created only once, so it keeps the keyCode of this first key.
                activity.scanRunnable = new ScanSaleEnterSearchRunnable(this, keyCode);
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
