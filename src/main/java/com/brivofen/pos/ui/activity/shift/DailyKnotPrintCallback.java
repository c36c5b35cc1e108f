/*
 * Forwards print requests from DailyKnotFragment to ShiftLogActivity.printDataRepeated with mode
 * 1, on the calling thread rather than on an io thread as CashboxActivity.print does.
 */
package com.brivofen.pos.ui.activity.shift;

import com.brivofen.pos.ui.fragment.BytePrinter;

import java.util.Vector;

final class DailyKnotPrintCallback implements BytePrinter {
    private final ShiftLogActivity activity;

    DailyKnotPrintCallback(ShiftLogActivity shiftLogActivity) {
        activity = shiftLogActivity;
    }

    @Override
    public final void print(Vector vector) {
        activity.printDataRepeated(vector, 1);
    }
}
