/*
 * Key listener for the scan input. Delete goes to default handling, and releasing Enter or keypad
 * Enter stores the key code and calls the activity's selectInput and then showSearch. Releasing
 * D-pad down only calls selectInput. Every other key, and every key-down, returns false.
 */
package com.brivofen.pos.demo;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

final class ScanKeyListener implements View.OnKeyListener {
    final ScanActivity activity;

    ScanKeyListener(ScanActivity scanActivity) {
        activity = scanActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Delete returns before the log call, so deletions are never logged.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            return false;
        }
        Log.e("SCAN", "dispatchKeyEvent = keyCode = " + keyEvent.getKeyCode() + ",action=" + keyEvent.getAction());
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // scanCount receives the key code of the Enter key pressed.
            activity.scanCount = keyEvent.getKeyCode();
            ScanActivity.selectInput(activity);
            ScanActivity.showSearch(activity);
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        } else {
            ScanActivity.selectInput(activity);
            return true;
        }
    }
}
