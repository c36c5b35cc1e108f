/*
 * Key listener bound to one ClearEditText. It forwards each key event with that widget to the
 * activity's onScanKey and returns its result as whether the event was consumed.
 */
package com.brivofen.pos2.ui.activity;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.widget.ClearEditText;

final class ScanKeyListener implements View.OnKeyListener {

    private final ScanSaleActivity activity;
    private final ClearEditText widget;

    ScanKeyListener(ScanSaleActivity activity, ClearEditText widget) {
        this.activity = activity;
        this.widget = widget;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        return activity.onScanKey(widget, keyCode, event);
    }
}
