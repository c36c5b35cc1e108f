/*
 * Gathers TableActivity's cash, kitchen and label printer ids into one HashSet, so an id shared by
 * several groups is kept once. call ignores its argument.
 */
package com.priratix.meal.activity;

import java.util.HashSet;
import java.util.Set;

final class TablePrinterLoader implements rx.functions.Func1 {
    final TableActivity activity;

    TablePrinterLoader(TableActivity activity) {
        this.activity = activity;
    }

    private static Set<String> loadPrinters() {
        Set cashPrinters = new HashSet();
        try {
            cashPrinters = TableActivity.addIds(cashPrinters, "CashPrinters");
            cashPrinters = TableActivity.addIds(cashPrinters, "KitchenPrinters");
            cashPrinters = TableActivity.addIds(cashPrinters, "LabelPrinters");
        } catch (Exception e) {
        }
        // If addIds throws, the later groups are skipped and the set from the last completed step
        // is returned, which may be empty.
        return cashPrinters;
    }

    @Override
    public final Object call(Object obj) {
        return loadPrinters();
    }
}
