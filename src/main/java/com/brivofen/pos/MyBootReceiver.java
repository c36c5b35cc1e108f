/*
 * Receives system broadcasts and, on a close-system-dialogs event or a completed boot, opens the
 * login screen in a new task with a restart extra set to true. Both paths go through one helper.
 * Any other action falls through both checks and does nothing.
 */
package com.brivofen.pos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivofen.pos.ui.activity.login.LoginActivity;

public class MyBootReceiver extends BroadcastReceiver {

    /**
     * Extra key read from close-system-dialogs broadcasts, and the two reason values it is
     * compared against.
     */
    String extraReasonKey = "reason";
    String homeKeyReason = "homekey";
    String recentAppsReason = "recentapps";

    private static void launchLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("restart", true);
        // Required because the receiver's context is not an Activity, and Android only lets such a
        // context start an activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(extraReasonKey);
            if (TextUtils.equals(reason, homeKeyReason)) {
                //Short HomeKey

            } else if (TextUtils.equals(reason, recentAppsReason)) {
                //Long press Home key or activity switch

            }
            // Runs for every close-system-dialogs broadcast, whatever the reason, including a
            // missing one.
            launchLoginActivity(context);
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            launchLoginActivity(context);
        }
    }
}
