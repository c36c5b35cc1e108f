/*
 * Receives SaleDetailAdapter2 taps: returns from dish rows, and prints with chooseType 0 to 2 from
 * headers.
 */
package com.priratix.meal.adapter;

import com.priratix.meal.db.PreItem;

public interface SaleDetailListener {
    void onReturn(PreItem item, int position);

    void onPrint(PreItem item, int position,int chooseType);
}
