/*
 * Debounces Enter in ReplenishActivity: each release of Enter or numpad Enter schedules a
 * ReplenishSearchRunnable 200 ms later and cancels one still pending, so rapid presses run a
 * single search.
 */
package com.brivofen.pos2.ui.activity;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

final class ReplenishEnterKeyListener implements View.OnKeyListener {

    final ReplenishActivity activity;

    ReplenishEnterKeyListener(ReplenishActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // The listener always returns false, so key handling continues.
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                // The handler and its runnable are created together on first use and then reused,
                // so removeCallbacks finds the earlier post of the same runnable.
                if (this.activity.replenishHandler == null) {
                    this.activity.replenishHandler = new Handler();
                    this.activity.searchTask = new ReplenishSearchRunnable(this);
                }

                if (this.activity.searchTask != null) {
                    this.activity.replenishHandler.removeCallbacks(this.activity.searchTask);
                }

                // Example: Enter released at 0 ms and again at 150 ms runs the search once, at 350
                // ms.
                this.activity.replenishHandler.postDelayed(this.activity.searchTask, 200);
            }
            return false;
        }
        return false;
    }
}
