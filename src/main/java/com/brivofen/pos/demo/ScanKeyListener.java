package com.brivofen.pos.demo;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

final class ScanKeyListener implements View.OnKeyListener {
    final ScanActivity activity;

    ScanKeyListener(ScanActivity scanActivity) {
        activity = scanActivity;
    }

    // key codes: 67 = DEL, 66 = ENTER, 160 = NUMPAD_ENTER, 20 = DPAD_DOWN; action 1 = ACTION_UP
    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Delete is passed on to the view, so editing still works.
        if (i == 67) {
            return false;
        }
        Log.e("SCAN", "dispatchKeyEvent = keyCode = " + keyEvent.getKeyCode() + ",action=" + keyEvent.getAction());
        // Only the key-up of either Enter key submits, so one press gives one scan.
        if ((i == 66 || i == 160) && keyEvent.getAction() == 1) {
            // scanCount receives the key code, 66 or 160.
            activity.scanCount = keyEvent.getKeyCode();
            ScanActivity.selectInput(activity);
            ScanActivity.showSearch(activity);
            return true;
        } else if (i != 20 || keyEvent.getAction() != 1) {
            return false;
        } else {
            ScanActivity.selectInput(activity);
            return true;
        }
    }
}
