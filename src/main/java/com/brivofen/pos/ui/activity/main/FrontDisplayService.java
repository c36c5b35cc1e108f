/*
 * Shows a FrontDisplayPresentation on a second screen while the service is alive. onCreate builds
 * and shows it only when the display manager reports more than one display. onDestroy dismisses it
 * and drops the reference.
 */
package com.brivofen.pos.ui.activity.main;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.IBinder;
import android.view.Display;
import android.view.WindowManager;

public class FrontDisplayService extends Service {

    DisplayManager displayManager;
    Display[] displays;
    FrontDisplayPresentation presentation;

    @Override
    public IBinder onBind(Intent intent) {
        // 不支持绑定
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        displays = displayManager.getDisplays();
        // Index 1 is the second entry from getDisplays(). With a single display nothing is
        // created, and onDestroy then finds presentation null.
        if (displays.length > 1) {
            if (presentation == null) {
                presentation = new FrontDisplayPresentation(getApplicationContext(), displays[1]);
                // The presentation is built on the application context rather than an activity, so
                // its window type is set before show().
                presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                presentation.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presentation != null) {
            presentation.dismiss();
            presentation = null;
        }
        super.onDestroy();
    }
}
