/*
 * Receives the printer id set from TablePrinterLoader, keeps it on TableActivity as selectedIds
 * and calls PrinterManager.init for each id. Errors produce no message.
 */
package com.priratix.meal.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.printer.PrinterManager;

import java.util.Set;

final class TablePrinterCallback extends ApiSubscriber {
    final TableActivity activity;

    TablePrinterCallback(TableActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onError(String s) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        Set<String> set = (Set<String>) obj;
        // TableActivityReceiver connects these ids once USB permission is granted, and each id
        // must parse as an int.
        activity.selectedIds = set;
        for (String s : set) {
            PrinterManager.init(Integer.parseInt(s));
        }
    }
}
