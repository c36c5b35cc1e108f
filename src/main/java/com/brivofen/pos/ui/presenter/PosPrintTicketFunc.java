/*
 * Prints the receipt for the order passed to call and reports success to the subscriber. The
 * receipt builder follows the configured receipt type. A deputy copy is printed when enabled and
 * the order has returns. For restaurant orders, kitchen lines are appended to the receipt or
 * printed on the kitchen printer. Epson devices get the receipt list through the view, and other
 * devices get ESC command bytes.
 */
package com.brivofen.pos.ui.presenter;

import com.torravo.command.EscCommand;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.receipt.Default3ReceiptBuilder;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.ReceiptBuilder2;
import com.brivofen.pos.receipt.ReceiptBuilder3;
import com.brivofen.pos.receipt.ReceiptBuilder4;
import com.brivofen.pos.receipt.ReceiptBuilder5;
import com.brivofen.pos.receipt.ReceiptPrinter;

import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

class PosPrintTicketFunc implements Func1<Order, Boolean> {
    final PosPresenter presenter;

    PosPrintTicketFunc(PosPresenter posPresenter) {
        this.presenter = posPresenter;
    }

    /**
     * Builds and prints the receipt for the given order, adding kitchen lines when the kitchen and
     * receipt share a printer. An exception is passed on to the subscriber, so true is returned
     * only when printing completed.
     */
    @Override
    public Boolean call(Order order) {
        KFTApplication.getInstance().getSettings();
        String saleOrderDefaultReceiptType = this.presenter.conf.mSaleOrderDefaultReceiptType;
        try {
            List<ReceiptInfo> buildReceipt = new ArrayList();
            // Labels match case-insensitively, and any label not listed uses ReceiptBuilder2 with
            // the print parameters.
            if (saleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DETCH.getLabel())) {
                buildReceipt = ReceiptBuilder4.buildReceipt(order);
            } else if (saleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
                buildReceipt = ReceiptBuilder5.buildReceipt(order);
            } else if (saleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DEFAULT2.getLabel())) {
                buildReceipt = new ReceiptBuilder3().buildReceipt(order);
            } else if (saleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DEFAULT3.getLabel())) {
                buildReceipt = new Default3ReceiptBuilder(this.presenter.mPrintParameter).buildReceipt(order);
            } else {
                buildReceipt = new ReceiptBuilder2(this.presenter.mPrintParameter).buildReceipt(order);
            }
            // Paid orders count returned items by order number, and other statuses count pending
            // pre-sale returns. This size decides whether the deputy copy is printed.
            List preSaleForReturns = order.status == OrderStateEnum.PAID.ordinal() ? OrderDBHelper.getInstance().getOrderItemForReturns(order.orderNo) : OrderDBHelper.getInstance().getPreSaleForReturns();
            int size = preSaleForReturns.size();
            PrintOptions printOptions = new PrintOptions();
            String merchantLabel = null;
            printOptions.printLineSize = this.presenter.mPrintParameter.printLineSize;
            // customerTitle is set only when a deputy copy will follow, and merchantLabel holds
            // the merchant title for that copy.
            if (this.presenter.mPrintParameter.printDeputyTicket && size > 0) {
                String settingValue = SettingHelper.getSettingValue("PosTicketMerchantUnion", "Handlerliste");
                printOptions.customerTitle = SettingHelper.getSettingValue("PosTicketCustomerUnion", "Kundenliste");
                merchantLabel = settingValue;
            }
            printOptions.repeat = this.presenter.mPrintParameter.repeat;
            String key1DeviceName = KFTApplication.getInstance().getGlobalPrefs().getString("PRINT_KEY1_DEVICE_NAME", "");
            String key2DeviceName = KFTApplication.getInstance().getGlobalPrefs().getString("PRINT_KEY2_DEVICE_NAME", "");
            // True only when the second printer name is non-empty and matches the first ignoring
            // case, e.g. "A" and "a"; "A" and "" give false.
            boolean kitchenWithReceipt = (StringUtils.isEmpty(key2DeviceName) || !key1DeviceName.equalsIgnoreCase(key2DeviceName)) ? false : true;
            // This pref forces the kitchen lines onto the receipt whatever the printer names are.
            if (this.presenter.appPrefs.getBoolean("KitchenCashPrint_v2", false)) {
                kitchenWithReceipt = true;
            }
            printOptions.cutPager = this.presenter.mPrintParameter.cutPager;
            printOptions.openCashBox = this.presenter.mPrintParameter.openCashBox;
            List kitchenData;
            if (order.isRestaurant && kitchenWithReceipt) {
                kitchenData = this.presenter.getKitchenData(order, printOptions);
                // When the kitchen list is empty, the receipt prints alone. Otherwise, two
                // ReceiptInfo(true) entries and a cut entry separate the receipt from the kitchen
                // lines.
                if (kitchenData.size() > 0) {
                    buildReceipt.add(new ReceiptInfo(true));
                    buildReceipt.add(new ReceiptInfo(true));
                    ReceiptInfo receiptInfo = new ReceiptInfo();
                    receiptInfo.cutPager = this.presenter.mPrintParameter.cutPager;
                    buildReceipt.add(receiptInfo);
                    buildReceipt.addAll(kitchenData);
                }
            }
            EscCommand printReceipt;
            if (KFTConst.DEV_EPSON_PRINT) {
                // On Epson devices the view takes the receipt list and options directly, with the
                // copy count taken from printOptions.repeat.
                this.presenter.getView().printReceipt(order, buildReceipt, printOptions);
                if (this.presenter.mPrintParameter.printDeputyTicket && size > 0) {
                    // The deputy copy gets its own options: one copy, a blank customer title and
                    // the merchant label.
                    PrintOptions deputyOptions = new PrintOptions();
                    deputyOptions.cutPager = this.presenter.mPrintParameter.cutPager;
                    deputyOptions.openCashBox = this.presenter.mPrintParameter.openCashBox;
                    deputyOptions.customerTitle = "";
                    deputyOptions.merchantTitle = merchantLabel;
                    deputyOptions.repeat = 1;
                    deputyOptions.printLineSize = this.presenter.mPrintParameter.printLineSize;
                    this.presenter.getView().printReceipt(order, buildReceipt, deputyOptions);
                }
            } else {
                // The configured feed plus 2, held in a byte. A feed of 3 gives 5 lines, and sums
                // past 127 do not stay positive.
                byte feedCount = (byte) (this.presenter.mPrintParameter.feed + 2);
                printReceipt = ReceiptPrinter.printReceipt(buildReceipt, printOptions);
                printReceipt.printEmptyLine();
                printReceipt.printEmptyLine();
                printReceipt.feedLines(feedCount, this.presenter.mPrintParameter.cutPager, this.presenter.mPrintParameter.openCashBox);
                // On the ESC path, the repeat count is passed to the view as an argument.
                this.presenter.getView().printEscTicketBytes(printReceipt.getBuffer(), this.presenter.mPrintParameter.repeat);
                if (this.presenter.mPrintParameter.printDeputyTicket && size > 0) {
                    // The titles are restored after the deputy copy because printOptions is reused
                    // for the kitchen ticket below.
                    String mainCustomerTitle = printOptions.customerTitle;
                    String mainMerchantTitle = printOptions.merchantTitle;
                    printOptions.customerTitle = "";
                    printOptions.merchantTitle = merchantLabel;
                    printReceipt = ReceiptPrinter.printReceipt(buildReceipt, printOptions);
                    printReceipt.printEmptyLine();
                    printReceipt.printEmptyLine();
                    printReceipt.feedLines(feedCount, this.presenter.mPrintParameter.cutPager, this.presenter.mPrintParameter.openCashBox);
                    this.presenter.getView().printEscTicketBytes(printReceipt.getBuffer(), 1);
                    printOptions.customerTitle = mainCustomerTitle;
                    printOptions.merchantTitle = mainMerchantTitle;
                }
            }
            // Without a shared printer, the kitchen lines become a separate ticket that ends with
            // feedPaper and is sent to the kitchen printer.
            if (order.isRestaurant && !kitchenWithReceipt) {
                kitchenData = this.presenter.getKitchenData(order, printOptions);
                printReceipt = ReceiptPrinter.printReceipt(kitchenData, printOptions);
                printReceipt.printEmptyLine();
                printReceipt.printEmptyLine();
                printReceipt.feedPaper();
                this.presenter.getView().printKitchenBytes(printReceipt.getBuffer());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Anything already printed before the failure, such as the main ticket, is not undone.
            throw new RuntimeException(e);
        }
        return Boolean.valueOf(true);
    }
}
