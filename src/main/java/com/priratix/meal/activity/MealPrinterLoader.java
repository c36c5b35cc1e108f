package com.priratix.meal.activity;

import java.util.HashSet;
import java.util.Set;

final class MealPrinterLoader implements f.c.c_2 {
    final MealActivity activity;

    MealPrinterLoader(MealActivity activity) {
        this.activity = activity;
    }

    /**
     * Merges cash, kitchen and label printer ids into one set without duplicates. An exception
     * returns whatever was gathered.
     */
    private static Set<String> loadPrinters() {
        Set cashPrinters = new HashSet();
        try {
            cashPrinters = MealActivity.addPrinterIds(cashPrinters, "CashPrinters");
            cashPrinters = MealActivity.addPrinterIds(cashPrinters, "KitchenPrinters");
            cashPrinters = MealActivity.addPrinterIds(cashPrinters, "LabelPrinters");
        } catch (Exception e) {
        }
        return cashPrinters;
    }

    @Override
    public final Object call(Object obj) {
        return loadPrinters();
    }
}
