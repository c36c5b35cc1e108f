/*
 * Handles broadcasts for TableActivity by checking the action against each known string in turn,
 * ignoring case, and returning after the first match. Front-display actions clear or resubscribe
 * frontDisplay when it exists. Desk close terminates the activity, desk refresh reloads the
 * visible table page, and a granted USB permission connects every printer id in selectedIds.
 */
package com.priratix.meal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.brivofen.printer.PrinterManager;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.list.TableListFragment;

final class TableActivityReceiver extends BroadcastReceiver {
    final TableActivity activity;

    TableActivityReceiver(TableActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("action.front.display.clear")) {
            if (activity.frontDisplay != null) {
                activity.frontDisplay.resetSale();
            }
            return;
        }
        if (action.equalsIgnoreCase("action.front.display.refresh")) {
            if (activity.frontDisplay != null) {
                activity.frontDisplay.subscribeFrontData();
            }
            return;
        }
        if (action.equalsIgnoreCase("action.desk.close")) {
            activity.terminate(null);
            return;
        }
        // The current pager page must be a TableListFragment inside a GoodsFragmentPagerAdapter,
        // or the casts throw ClassCastException.
        if (action.equalsIgnoreCase("action.desk.refresh")) {
            ((TableListFragment) ((GoodsFragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(activity.viewPager.getCurrentItem()))
                    .onRefresh();
            return;
        }
        if (action.equalsIgnoreCase("com.android.example.USB_PERMISSION")) {
            synchronized (this) {
                UsbDevice device = intent
                        .getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A denial only logs, and a grant with no device extra connects nothing.
                // selectedIds comes from TablePrinterCallback, and each entry must parse as an
                // int.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (device != null) {
                        System.out.println("permission ok for device "
                                + device);
                        for (String s : activity.selectedIds) {
                            PrinterManager.connect(Integer.parseInt(s));
                        }
                    }
                } else {
                    System.out.println("permission denied for device "
                            + device);
                }
            }
        }
    }
}
