/*
 * Runs as an Rx mapping step that ignores its input and returns null, selling vouchers in a loop
 * and printing each one once its data arrives. It shares the fragment's voucherTickets list with
 * the sell callbacks: each callback appends the print data built from the sold voucher, and the
 * loop drains the list into a Vector for printVoucherBytes. The static Constants.VOUCHER_CANCEL
 * flag can end the loop between vouchers.
 */
package com.brivofen.pos.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.VoucherBean;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.global.Constants;

import java.util.Collection;
import java.util.Vector;
import rx.functions.Func1;

/**
 * Background loop: sells {@code count} vouchers one at a time, showing the
 * progress in the label, and hands the collected voucher data to
 * {@link NavBarFragment#printBatchVouchers}. Stops early when
 * {@link Constants#VOUCHER_CANCEL} is set.
 */
final class VoucherPrintTask implements Func1 {

    final NavBarFragment fragment;
    final int count;
    final TextView label;
    final double amount;
    /**
     * voucherNo is passed to every buildVoucherPrintData call, so all tickets in the batch carry
     * the same value.
     */
    final String voucherNo;

    VoucherPrintTask(NavBarFragment fragment, int count, TextView label, double amount, String voucherNo) {
        this.fragment = fragment;
        this.count = count;
        this.label = label;
        this.amount = amount;
        this.voucherNo = voucherNo;
    }

    private Object printVouchers() {
        // Counting from 1 makes the label run from 1/5 to 5/5 when count is 5. The cancel flag is
        // read again before each pass, so the voucher already in progress finishes.
        for (int del = 1; del <= count && !Constants.VOUCHER_CANCEL; del++) {
            Log.e("QSFGY", "print i=" + del);
            final int idx = del;
            // The label update is posted to the UI thread; a failure to post is only printed, and
            // the sale still proceeds.
            try {
                fragment.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (label != null) {
                            label.setText(idx + "/" + count);
                            label.setVisibility(View.VISIBLE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A sell error is ignored, so that voucher adds no ticket and nothing is printed for
            // it.
            OrderApi.getInstance().sellVoucher(null, 0, amount)
                    .subscribe(new ApiSubscriber<Object>(fragment.activity) {
                        @Override
                        protected void _onError(String errMsg) {
                        }

                        @Override
                        protected void _onNext(Object res, int requestCode) {
                            ResData resData = (ResData) res;
                            fragment.voucherTickets.add(fragment.buildVoucherPrintData(
                                    voucherNo, (VoucherBean) resData.data));
                        }
                    });

            // The drain runs only when exactly one ticket is queued; if more than one is waiting,
            // they stay for the final drain after the loop.
            if (fragment.voucherTickets.size() == 1) {
                Vector printData = new Vector();
                for (int j = 0; j < fragment.voucherTickets.size(); j++) {
                    printData.addAll((Collection) fragment.voucherTickets.get(j));
                }
                // Clearing right after copying keeps a ticket from being printed twice.
                fragment.voucherTickets.clear();
                Log.e("QSFGY", "print exec=" + del / 1);
                if (printData.size() > 0) {
                    fragment.printVoucherBytes(printData);
                }
            }
        }
        // After the loop (or an early stop via cancel), print any vouchers still queued.
        if (fragment.voucherTickets.size() > 0) {
            Log.e("QSFGY", "print cancel");
            Vector printData = new Vector();
            for (int i = 0; i < fragment.voucherTickets.size(); i++) {
                printData.addAll((Collection) fragment.voucherTickets.get(i));
            }
            fragment.voucherTickets.clear();
            Log.e("QSFGY", "print exec cancel");
            // An empty combined Vector is never sent to the printer.
            if (printData.size() > 0) {
                fragment.printVoucherBytes(printData);
            }
        }
        return null;
    }

    @Override
    public Object call(Object o) {
        return printVouchers();
    }
}
