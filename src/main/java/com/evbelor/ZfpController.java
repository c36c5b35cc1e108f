/*
 * Process-wide entry point for configuring the device connection. configureDevice picks TCP or
 * serial from stored preferences and hands the work to SettingsCommandTask under a progress
 * dialog, and that task reports errors back through showToast.
 */
package com.evbelor;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.evbelor.zfpdemo.MainActivity;

import progress.ProgressRunner;

/**
 * ZFP 设备控制器
 */
public class ZfpController {

    private static ZfpController instance;
    public static ZfpController getInstance() {
        // Lazily creates the single instance, rechecking inside a lock on the class so that
        // concurrent first callers end up sharing one object.
        if (instance == null) {
            synchronized (ZfpController.class) {
                if (instance == null) {
                    instance = new ZfpController();
                }
            }
        }
        return instance;
    }

    private void runSettingsCommand(Activity activity, MainActivity.Operation operation, final DeviceConfiguredCallback callback) {
        // Opens the same ZFP_SETTINGS store that configureDevice reads, so the task sees the
        // values that chose the operation.
        final PrefsStore settings = new PrefsStore(activity, "ZFP_SETTINGS");

        ProgressRunner.execute(activity, "Please wait...", "Execution of the command", new SettingsCommandTask(this, operation, settings, callback, activity) );
    }

    /**
     * Call this function to set the desired
     * communication parameters - Serial port or TCP.
     */
    public final void configureDevice(Activity activity, final DeviceConfiguredCallback callback) {
        PrefsStore settings = new PrefsStore(activity, "ZFP_SETTINGS");

        // A stored connection type of exactly 1 selects TCP; any other value, including whatever
        // getInt returns for a missing key, selects serial.
        MainActivity.Operation operation  =
                (settings.getInt("ZFTLAB_CONN_TYPE") == 1)
                        ? MainActivity.Operation.SetDeviceTcpSettings :
                        MainActivity.Operation.SetDeviceSerialSettings;

        runSettingsCommand(activity, operation, callback);
    }

    /**
     * Start main zfp activity
     */
    public static void startMainActivity(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * Toast message
     */
    public final void showToast(Activity activity, String msg) {
        activity.runOnUiThread(new ToastRunnable(this, activity, msg));
    }

}
