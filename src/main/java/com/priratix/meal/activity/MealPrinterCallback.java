/*
 * Keeps the printer id set from MealPrinterLoader on MealActivity and calls PrinterManager.init
 * for each id. Errors produce no message.
 */
package com.priratix.meal.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.printer.PrinterManager;

import java.util.Set;

final class MealPrinterCallback extends ApiSubscriber {
    final MealActivity activity;

    MealPrinterCallback(MealActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final void _onError(String s) {
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        Set<String> set = (Set<String>) obj;
        // Stored so that MealReceiver can connect these printers once USB permission is granted.
        // Each id must parse as an int.
        activity.printerNames = set;
        for (String s : set) {
            PrinterManager.init(Integer.parseInt(s));
        }
    }
}
