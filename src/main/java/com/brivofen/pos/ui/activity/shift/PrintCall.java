/*
 * Map step that runs printDataRepeated with the given bytes and mode on whatever thread the chain
 * uses, which is an io thread in CashboxActivity.print.
 */
package com.brivofen.pos.ui.activity.shift;

import java.util.Vector;

import rx.functions.Func1;

final class PrintCall implements Func1 {
    final CashboxActivity activity;
    final Vector items;
    final int mode;

    PrintCall(CashboxActivity cashboxActivity, Vector items, int mode) {
        activity = cashboxActivity;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public final Object call(Object obj) {
        activity.printDataRepeated(items, mode);
        return null;
    }
}
