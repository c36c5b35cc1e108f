/*
 * Finds, launches, starts and stops the companion server app by its package name. Opening and
 * starting first check that the package is installed, and report problems through
 * MainActivity.alert.
 */
package com.evbelor.zfpdemo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

public class ZfpLabServerManager {
    
    static final String serverName = "com.evbelor.zfplabserver";
       
    /**
     * The server counts as installed when the package lookup succeeds; only a missing package
     * gives false.
     */
    public static boolean isServerInstalled(Activity context) {
        try {
            PackageManager pkManager = context.getPackageManager();
            pkManager.getPackageInfo(serverName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }    
    }
			
    public static void openServerUI(Activity parent) {
        if (isServerInstalled(parent)) {
            PackageManager manager = parent.getPackageManager();
            Intent intent = manager.getLaunchIntentForPackage(serverName);
            parent.startActivity(intent);
        } else {
            MainActivity.alert("ZfpLabServer is not installed");
        }
    }
    
    /**
     * The error message narrows as the steps pass: "not installed" when the check fails, "not
     * running" when starting throws. A successful start returns before alert. The intent uses the
     * package name as its action and is limited to that package. From Android O onward it is
     * started as a foreground service.
     */
    public static void startServerService(Activity parent) {
    	String errMsg = "ZfpLabServer is not installed"; 
    	
        if (isServerInstalled(parent)) {
            errMsg = "ZfpLabServer service is not running";
            try {
                Intent intent = new Intent(serverName);
                intent.setPackage(serverName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    parent.startForegroundService(intent);
                } else {
                    parent.startService(intent);
                }
                return;
            } catch (Exception e) {}
        }
        MainActivity.alert(errMsg);
    }
    
    /**
     * There is no install check here, and the result of stopService is not reported.
     */
    public static void stopServerService(Activity parent) { 
    	Intent intent = new Intent(serverName);
    	intent.setPackage(serverName);
    	parent.stopService(intent);
    }
				
}
