/*
 * Collects MealActivity's cash, kitchen and label printer ids into one HashSet, so an id listed in
 * several groups is kept once. call ignores its argument.
 */
package com.priratix.meal.activity;

import java.util.HashSet;
import java.util.Set;

final class MealPrinterLoader implements rx.functions.Func1 {
    final MealActivity activity;

    MealPrinterLoader(MealActivity activity) {
        this.activity = activity;
    }

    private static Set<String> loadPrinters() {
        Set cashPrinters = new HashSet();
        try {
            cashPrinters = MealActivity.addPrinterNames(cashPrinters, "CashPrinters");
            cashPrinters = MealActivity.addPrinterNames(cashPrinters, "KitchenPrinters");
            cashPrinters = MealActivity.addPrinterNames(cashPrinters, "LabelPrinters");
        } catch (Exception e) {
        }
        // If a step throws, the later groups are skipped and the set from the last finished step
        // is returned, so a failure gives a partial or empty set rather than an error.
        return cashPrinters;
    }

    @Override
    public final Object call(Object obj) {
        return loadPrinters();
    }
}
