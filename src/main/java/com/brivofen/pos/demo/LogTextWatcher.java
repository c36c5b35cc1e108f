/*
 * Text watcher that logs the full current text of the watched field on every change; the
 * before-change and after-change callbacks do nothing.
 */
package com.brivofen.pos.demo;

import android.text.Editable;
import android.text.TextWatcher;

import com.brivofen.core.util.Logger;

final class LogTextWatcher implements TextWatcher {
    final DemoActivity activity;

    LogTextWatcher(DemoActivity demoActivity) {
        activity = demoActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start,
                                    int before, int count) {
        // The log mode is reset to console-only on every change, just before the log call.
        Logger.setLogMode(Logger.LogMode.KLogConsoleOnly);
        Logger.e("ddddddd", s.toString());
    }
}
