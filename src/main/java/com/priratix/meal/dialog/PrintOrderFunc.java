/*
 * Rx mapping step that takes a SaleOrder, fetches its details through OrderApi, and prints the
 * order when the stored response reports error code 0. The request's subscriber writes the
 * response into payDialog.saleOrderDetails, which is the shared state this step then reads.
 * printType 0 prints a receipt, with item lines followed by payment lines, in the configured
 * number of copies. printType 1 sends the order to the kitchen printer once. The response is
 * returned as the mapped value whether or not anything printed.
 */
package com.priratix.meal.dialog;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.meal.print2.PrintLine;
import com.priratix.meal.print3.KitchenPrinter;
import com.priratix.meal.print3.ReceiptBuilder;
import com.priratix.meal.print3.ReceiptPrinter;
import rx.functions.Func1;

import java.util.List;

final class PrintOrderFunc implements Func1 {
    final PayDialog payDialog;

    PrintOrderFunc(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public final Object call(Object params) {
        SaleOrder saleOrder = (SaleOrder) params;

        // Replaced first so the check below reads this request's response, not one left from an
        // earlier order.
        payDialog.saleOrderDetails = new ResData<>();
        OrderApi.getInstance().getOrderDetails(saleOrder.id, 0, 9999)
                .subscribe(new OrderDetailsSubscriber(this, payDialog.getActivity()));

        if (payDialog.saleOrderDetails.error.code == 0) {
            payDialog.saleOrder.details = payDialog.saleOrderDetails.data.details;

            // printType values other than 0 and 1 print nothing, though the details are still
            // copied onto the order.
            if (payDialog.saleOrder.printType == 0) {
                ReceiptPrinter printer = new ReceiptPrinter();
                // 根据销售设置
                int copy = PreferenceManager.getInstance().getAppGlobalPrefs().getInt(
                        "AppPrintCopy", 1);
                // Copies come from the AppPrintCopy global preference, or 1 if it is unset;
                // payment lines are appended after the receipt lines into one list.
                ReceiptBuilder receiptBuilder = new ReceiptBuilder(payDialog.getActivity());
                List<PrintLine> list = receiptBuilder.buildReceiptLines(payDialog.saleOrder);
                list.addAll(receiptBuilder.buildPaymentLines(payDialog.saleOrder));

                printer.print(payDialog.getActivity(), copy, null, list);
            } else if (payDialog.saleOrder.printType == 1) {
                KitchenPrinter printer = new KitchenPrinter();
                int copy = 1;

                printer.print(payDialog.getActivity(), copy, saleOrder);
            }
        }

        return payDialog.saleOrderDetails;
    }
}
