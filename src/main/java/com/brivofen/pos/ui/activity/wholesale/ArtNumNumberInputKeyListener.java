/*
 * Handles Enter in the number field. On key up it hides the soft keyboard and, when a pre-sale
 * item exists, applies the typed number as a scan multiple. In every Enter case it then selects
 * the field's text 300 ms later.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class ArtNumNumberInputKeyListener implements View.OnKeyListener {
    final SaleArtNumActivity activity;
    //回车 全选
    Handler handler;

    ArtNumNumberInputKeyListener(SaleArtNumActivity activity) {
        this.activity = activity;
        // The handler is bound to the main looper, so the delayed select-all runs on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER
                    || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
                CustomKeyboardController.hideSystemSoftInput(this.activity.mActivity, this.activity.etInputNumber);
                // The text goes through Double.parseDouble, so empty or non-numeric text is
                // rejected here and not passed on.
                if (activity.preSaleItem != null) {
                    try {
                        // For example, the text "2.5" is applied as 2.5.
                        SaleArtNumActivity.applyScanMultiple(this.activity, Double.parseDouble(this.activity.etInputNumber.getText().toString()));
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric input: nothing to apply.
                    }
                }
                //延时300ms执行选择文本
                handler.postDelayed(new SelectAllRunnable(ArtNumNumberInputKeyListener.this), 300L);
            }
        }
        // Returning false leaves the key to the view's normal handling, so the field still
        // receives it.
        return false;
    }
}
