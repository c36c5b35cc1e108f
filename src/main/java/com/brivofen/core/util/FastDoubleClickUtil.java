/*
 * Debounces clicks with one static timestamp shared by both methods. A call inside the window
 * after the last accepted call returns true and leaves the timestamp unchanged.
 */
package com.brivofen.core.util;

public class FastDoubleClickUtil {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // For example, calls at 1000 and 1500 ms differ by 500, which is inside 800, so the second
        // call is rejected.
        if (0 < timeD && timeD < 800) {//0-0.8
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isFastDoubleClick(int millis) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < millis) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
