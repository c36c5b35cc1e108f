/*
 * RxJava function that ignores its input, sends a fiscal report to the serial fiscal printer and
 * returns an ErrData describing the outcome. Only the FISCAL_PL type builds anything: the
 * fragment's fiscalReport selects a daily or periodic Novitus command, which is decoded from hex
 * into bytes and written through the SerialFiscalPrinter singleton.
 */
package com.brivofen.pos.ui.fragment;

import com.torravo.util.ByteConverter;
import com.brivofen.core.api.ErrData;
import com.brivofen.pos.R;
import com.brivofen.serialport.ByteUtil;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.fiscal.pl.NovitusEsc;
import com.priratix.meal.fiscal2.NovitusReceiptBuilder;
import rx.functions.Func1;

final class FiscalReportCall implements Func1 {
    final DailyKnotFragment fragment;
    final int fiscalType;

    FiscalReportCall(DailyKnotFragment fragment, int fiscalType) {
        this.fragment = fragment;
        this.fiscalType = fiscalType;
    }

    private ErrData printReport() {
        ErrData errData = new ErrData();

        try {
            // Any other fiscal type returns code 10000 with the R.string.forward text and leaves
            // the printer untouched.
            if (fiscalType == FiscalType.FISCAL_PL.getCode()){
                String charset = SerialFiscalPrinter.getInstance().getCharset();
                NovitusEsc f2bEsc = null;
                NovitusReceiptBuilder rb = new NovitusReceiptBuilder();
                // The name picks the report, "DailyReport" or "PeriodicalReport". Any other
                // value sends nothing and returns the untouched ErrData.
                switch (fragment.fiscalReport.name)
                {
                    case "DailyReport":
                        f2bEsc = rb.buildDateReport(charset, fragment.fiscalReport.title);
                        break;
                    case "PeriodicalReport":
                        f2bEsc = rb.buildPeriodReport(charset, fragment.fiscalReport);
                        break;

                }
                if (f2bEsc != null)
                {
                    // The builder yields a hex string, which is decoded to bytes and wrapped in a
                    // Vector for send.
                    byte[] datas = ByteUtil.hexStr2bytes(f2bEsc.getHex());
                    SerialFiscalPrinter.getInstance().send(ByteConverter.toByteVector(datas));
                }
            }else{
                errData.code = 10000;
                errData.message = fragment.getString(R.string.forward);
            }
        } catch (Exception e) {
            // A failure while building or sending is folded into the same 10000 code with the
            // exception's message, so callers receive an ErrData instead of an exception.
            errData.code = 10000;
            errData.message = e.getMessage();
        }

        return errData;
    }

    @Override
    public Object call(Object o) {
        return printReport();
    }
}
