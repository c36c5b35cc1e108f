/*
 * Turns an Enter key-up in the scan field into a product search, then refocuses the field. The
 * trimmed text is kept as the hint and the field is cleared. The PosOnlineSale preference selects
 * the presenter's online search, which falls back to the local mergeSearch when no network is
 * available. ScanFocusRunnable is posted on every path.
 */
package com.brivofen.pos.ui.activity.main;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;

/**
 * Searches the scan field text on key-up of ENTER or numeric keypad Enter.
 */
final class ScanKeyListener implements View.OnKeyListener {
    Handler handler;
    final SaleActivity activity;

    ScanKeyListener(SaleActivity activity) {
        this.activity = activity;
        handler = new Handler();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
            String inputCode = activity.etScanInput.getText().toString().trim();
            if (!StringUtils.isEmpty(inputCode)) {
                // Moving the code into the hint empties the field for the next scan while still
                // showing the last code.
                activity.etScanInput.setHint(inputCode);
                activity.etScanInput.setText("");

                boolean isOnline = activity.appPrefs.getBoolean("PosOnlineSale", false);
                if (isOnline) {
                    if (!NetUtil.isNetworkAvailable(activity.mActivity)) {
                        activity.mPresenter.mergeSearch(inputCode, activity.searchFlag, true);
                        // The offline fallback posts the refocus itself before returning here.
                        handler.postDelayed(new ScanFocusRunnable(this), 300);
                        return false;
                    } else {
                        activity.mPresenter.mergeSearchOnline(inputCode, activity.searchFlag, true);
                    }
                } else {
                    activity.mPresenter.mergeSearch(inputCode, activity.searchFlag, true);
                }
            }
            // Posted even when the input was empty, so an empty Enter still refocuses the field.
            handler.postDelayed(new ScanFocusRunnable(this), 300);
        }
        // Returning false leaves the key event unconsumed for other handlers.
        return false;
    }
}
