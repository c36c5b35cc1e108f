/*
 * Turns an order into printed receipts by picking a receipt builder from the configured default
 * receipt type. The receipt goes to the view either as receipt data with print options or as ESC
 * command bytes. If deputy tickets are enabled and the order has return items, a second single
 * copy is printed with a merchant title taken from settings. Copies, line size, feed, paper
 * cutting and cash-drawer opening all come from the presenter's print parameters. Any exception is
 * printed and swallowed, and every path returns null rather than a Boolean.
 */
package com.brivofen.pos.ui.presenter;

import com.torravo.command.EscCommand;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.receipt.ReceiptBuilder3;
import com.brivofen.pos.receipt.Default3ReceiptBuilder;
import com.brivofen.pos.receipt.ReceiptBuilder2;
import com.brivofen.pos.receipt.ReceiptBuilder4;
import com.brivofen.pos.receipt.ReceiptBuilder5;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.ReceiptPrinter;

import rx.functions.Func1;

import java.util.List;

class WholesalePrintTicketFunc implements Func1<Order, Boolean> {

    final WholesalePresenter presenter;

    WholesalePrintTicketFunc(WholesalePresenter wholesalePresenter) {
        this.presenter = wholesalePresenter;
    }

    @Override
    public Boolean call(Order order) {
        KFTApplication.getInstance().getSettings();
        // The layout label is matched ignoring case, and any label that matches none of the
        // branches falls back to ReceiptBuilder2.
        String receiptType = this.presenter.conf.mSaleOrderDefaultReceiptType;
        try {
            String merchantLabel;
            List<ReceiptInfo> buildReceipt;
            // DETCH uses ReceiptBuilder4 and DETCH_RESTAURANT uses ReceiptBuilder5, both static
            // and without print parameters. DEFAULT2 uses ReceiptBuilder3, and DEFAULT3 and the
            // fallback receive mPrintParameter.
            if (receiptType.equalsIgnoreCase(CountryProfile.DETCH.getLabel())) {
                buildReceipt = ReceiptBuilder4.buildReceipt(order);
            } else if (receiptType.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
                buildReceipt = ReceiptBuilder5.buildReceipt(order);
            } else if (receiptType.equalsIgnoreCase(CountryProfile.DEFAULT2.getLabel())) {
                buildReceipt = new ReceiptBuilder3().buildReceipt(order);
            } else if (receiptType.equalsIgnoreCase(CountryProfile.DEFAULT3.getLabel())) {
                buildReceipt = new Default3ReceiptBuilder(this.presenter.mPrintParameter).buildReceipt(order);
            } else {
                buildReceipt = new ReceiptBuilder2(this.presenter.mPrintParameter).buildReceipt(order);
            }

            // Paid orders look up returns by order number. Any other status reads the pre-sale
            // returns, with no order number given. Only the count of these items is used, to
            // decide whether the second print happens.
            List orderItemForReturns = (order.status == OrderStateEnum.PAID.ordinal() ? OrderDBHelper.getInstance().getOrderItemForReturns(order.orderNo) : OrderDBHelper.getInstance().getPreSaleForReturns());
            int size = orderItemForReturns.size();
            PrintOptions printOptions2 = new PrintOptions();
            // The customer title goes on the first print, and the merchant label is kept for the
            // second. Both are read from settings with the given fallback text.
            if (this.presenter.mPrintParameter.printDeputyTicket && size > 0) {
                merchantLabel = SettingHelper.getSettingValue("PosTicketMerchantUnion", "Handlerliste");
                printOptions2.customerTitle = SettingHelper.getSettingValue("PosTicketCustomerUnion", "Kundenliste");
            } else {
                // With no second print, merchantLabel stays null and the customer title is left
                // unset.
                merchantLabel = null;
            }
            printOptions2.copies = this.presenter.mPrintParameter.repeat;
            printOptions2.printLineSize = this.presenter.mPrintParameter.printLineSize;
            // KFTConst.DEV_EPSON_PRINT chooses the output path. The Epson path hands options,
            // including copies, cut and drawer, to the view. The other path renders ESC bytes here
            // and passes the repeat count separately.
            if (KFTConst.DEV_EPSON_PRINT) {
                printOptions2.cutPaper = this.presenter.mPrintParameter.cutPager;
                printOptions2.openDrawer = this.presenter.mPrintParameter.openCashBox;
                this.presenter.getView().printReceipt(order, buildReceipt, printOptions2);
                if (this.presenter.mPrintParameter.printDeputyTicket && size > 0) {
                    // A fresh PrintOptions is used so the first print's customer title does not
                    // carry over. The customer title is blanked, the merchant label is set, and
                    // copies is forced to 1.
                    printOptions2 = new PrintOptions();
                    printOptions2.cutPaper = this.presenter.mPrintParameter.cutPager;
                    printOptions2.openDrawer = this.presenter.mPrintParameter.openCashBox;
                    printOptions2.customerTitle = "";
                    printOptions2.merchantTitle = merchantLabel;
                    printOptions2.copies = 1;
                    printOptions2.printLineSize = this.presenter.mPrintParameter.printLineSize;
                    this.presenter.getView().printReceipt(order, buildReceipt, printOptions2);
                    return null;
                }
            } else {
                EscCommand printReceiptBytes = ReceiptPrinter.printReceipt(buildReceipt, printOptions2);
                // The ticket ends with two empty lines and then feed + 2 lines, so a feed of 3
                // advances 5 lines before the optional cut and drawer open. The byte cast wraps
                // any sum above 127.
                printReceiptBytes.printEmptyLine();
                printReceiptBytes.printEmptyLine();
                printReceiptBytes.feedLines((byte) (this.presenter.mPrintParameter.feed + 2), this.presenter.mPrintParameter.cutPager, this.presenter.mPrintParameter.openCashBox);
                this.presenter.getView().printEscTicketBytes(printReceiptBytes.getBuffer(), this.presenter.mPrintParameter.repeat);
                if (this.presenter.mPrintParameter.printDeputyTicket && size > 0) {
                    // Unlike the Epson path, the same options object is reused, so the first
                    // print's line size and copies remain. Only the titles change, and the view is
                    // told to print once.
                    printOptions2.customerTitle = "";
                    printOptions2.merchantTitle = merchantLabel;
                    printReceiptBytes = ReceiptPrinter.printReceipt(buildReceipt, printOptions2);
                    printReceiptBytes.printEmptyLine();
                    printReceiptBytes.printEmptyLine();
                    printReceiptBytes.feedLines((byte) (this.presenter.mPrintParameter.feed + 2), this.presenter.mPrintParameter.cutPager, this.presenter.mPrintParameter.openCashBox);
                    this.presenter.getView().printEscTicketBytes(printReceiptBytes.getBuffer(), 1);
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
