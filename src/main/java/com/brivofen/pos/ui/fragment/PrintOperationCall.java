/*
 * RxJava function that runs one report operation on the FiscalPrinterManager singleton, ignores
 * its incoming value and reports the result as an ErrData.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.api.ErrData;
import com.evbelor.FiscalPrinterManager;
import com.evbelor.zfpdemo.MainActivity;
import rx.functions.Func1;

final class PrintOperationCall implements Func1 {
    final DailyKnotFragment fragment;
    final MainActivity.Operation operation;

    PrintOperationCall(DailyKnotFragment fragment, MainActivity.Operation operation) {
        this.fragment = fragment;
        this.operation = operation;
    }

    private ErrData printOperation() {
        ErrData errData = new ErrData();
        try {
            // PrintXReport prints the daily report without zeroing and PrintZReport prints it with
            // zeroing. Any other operation does nothing and returns the default ErrData.
            switch (this.operation) {
                case PrintXReport:
                    FiscalPrinterManager.getInstance().printDailyReportWithoutZeroing();
                    break;
                case PrintZReport:
                    FiscalPrinterManager.getInstance().printDailyReportWithZeroing();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A thrown exception becomes a new ErrData built from its message instead of
            // propagating.
            return new ErrData(e.getMessage());
        }
        return errData;
    }

    @Override
    public Object call(Object o) {
        return printOperation();
    }
}
