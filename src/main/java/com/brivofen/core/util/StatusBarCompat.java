/*
 * Sets the status bar colour on API 21 and later, where Window.setStatusBarColor exists, and does
 * nothing on older systems.
 */
package com.brivofen.core.util;

import android.app.Activity;
import android.os.Build;

public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
