package com.brivofen.core.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The app's open activities (BaseActivity adds and removes itself), to close them together.
 */
public class AppUtil {

    private static final AppUtil INSTANCE = new AppUtil();

    private final Stack<Activity> activities = new Stack<>();

    public static AppUtil getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        for (Activity a : new Stack<Activity>() {{ addAll(activities); }}) {
            a.finish();
        }
        activities.clear();
    }

    /** Finishes every activity but the one opened last. */
    public void finishALLExceptLastActivity() {
        if (activities.isEmpty()) {
            return;
        }
        Activity last = activities.peek();
        for (Activity a : activities) {
            if (a != last) {
                a.finish();
            }
        }
        activities.clear();
        activities.add(last);
    }

    /** Finishes every activity and ends the process. */
    public void AppExit(Context context) {
        finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
