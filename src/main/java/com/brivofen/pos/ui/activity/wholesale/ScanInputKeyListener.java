/*
 * Handles the release of Enter or numeric keypad Enter in the scan input field. Non-empty trimmed
 * text is shown as the hint and sent to the presenter's mergeSearch with the online flag and true.
 * Focus is then restored after 300 ms.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;

final class ScanInputKeyListener implements View.OnKeyListener {
    final WholesaleActivity activity;

    ScanInputKeyListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Handles key up of Enter or numeric keypad Enter.
        if (event.getAction() == KeyEvent.ACTION_UP && (KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_NUMPAD_ENTER == keyCode)) {
            String search = this.activity.etScanInput.getText().toString().trim();
            if (!StringUtils.isEmpty(search)) {
                // The hint keeps the last searched code visible.
                this.activity.etScanInput.setHint(search);
                this.activity.mPresenter.mergeSearch(search, this.activity.onlineSearch, true);
            }
            // The refocus is posted even for empty text, so the field always regains focus after
            // Enter.
            new Handler().postDelayed(new ScanInputFocusTask(this), 300);
        }
        // Returning false lets the field's normal key handling run as well.
        return false;
    }
}
