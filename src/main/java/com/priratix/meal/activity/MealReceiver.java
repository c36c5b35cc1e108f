/*
 * Reacts to broadcasts inside MealActivity. A device refresh reloads the printer list, and two
 * front-display actions clear or resubscribe the customer display. A USB permission result
 * connects every loaded printer when access was granted. The action is first turned into a case
 * index from 0 to 3, or -1 for anything else, and the switch runs that case; -1 matches no case,
 * so unknown actions do nothing.
 */
package com.priratix.meal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.brivofen.printer.PrinterManager;

final class MealReceiver extends BroadcastReceiver {
    final MealActivity activity;

    MealReceiver(MealActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        UsbDevice parcelableExtra;
        String action = intent.getAction();
        // Each branch checks a hash value and then calls equals on the one action it guards, so a
        // different string with the same hash still ends at -1.
        int hashCode = action.hashCode();
        if (hashCode != -798880924) {
            if (hashCode != 1303248434) {
                if (hashCode != 1581732626) {
                    if (hashCode == 1609010426 && action.equals("com.android.example.USB_PERMISSION")) {
                        hashCode = 3;
                    } else {
                        hashCode = -1;
                    }
                } else if (action.equals("action.devices.refresh")) {
                    hashCode = 0;
                } else {
                    hashCode = -1;
                }
            } else if (action.equals("action.front.display.refresh")) {
                hashCode = 2;
            } else {
                hashCode = -1;
            }
        } else if (action.equals("action.front.display.clear")) {
            hashCode = 1;
        } else {
            hashCode = -1;
        }
        switch (hashCode) {
            case 0:
                activity.loadPrinters();
                return;
            case 1:
                // customerDisplay may be null, and then both the clear and the refresh actions are
                // ignored.
                if (activity.customerDisplay != null) {
                    activity.customerDisplay.resetSale();
                    return;
                }
                return;
            case 2:
                if (activity.customerDisplay != null) {
                    activity.customerDisplay.subscribeFrontData();
                    return;
                }
                return;
            case 3:
                // The USB extras are read, and the printers connected, while this receiver's lock
                // is held.
                synchronized (this) {
                    parcelableExtra = intent
                            .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        // A grant with no device in the extras connects nothing. printerNames must
                        // already hold the ids stored by MealPrinterCallback.
                        if (parcelableExtra != null) {
                            System.out.println("permission ok for device "
                                    + parcelableExtra);
                            for (String s : activity.printerNames) {
                                PrinterManager.connect(Integer.parseInt(s));
                            }
                        }
                    } else {
                        System.out.println("permission denied for device "
                                + parcelableExtra);
                    }
                }
                return;
        }
    }
}
