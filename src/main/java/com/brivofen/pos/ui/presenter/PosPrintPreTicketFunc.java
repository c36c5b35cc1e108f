/*
 * Builds the receipt for the order given to the constructor and sends it to the printer. A deputy
 * copy follows when it is enabled and returns exist. For restaurant orders, kitchen lines are
 * printed inside the receipt or on a separate kitchen printer. Printing goes through the view, as
 * a receipt list for Epson devices or as ESC command bytes otherwise. The call argument is not
 * used, exceptions are printed and swallowed, and the result is null.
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

/**
 * 生成并打印小票，餐厅订单同时打印厨房单
 */
class PosPrintPreTicketFunc implements Func1<Order, byte[]> {
    final PosPresenter presenter;
    /**
     * The order that call prints; it is used in place of the value passed to call.
     */
    final Order order;

    PosPrintPreTicketFunc(PosPresenter posPresenter, Order order) {
        this.presenter = posPresenter;
        this.order = order;
    }

    @Override
    public byte[] call(Order source) {
        KFTApplication.getInstance().getSettings();
        String saleOrderDefaultReceiptType = this.presenter.conf.mSaleOrderDefaultReceiptType;

        try {
            List<ReceiptInfo> receiptInfoList = new ArrayList<>();
            // Labels are compared case-insensitively with each country profile, and an unmatched
            // label falls through to ReceiptBuilder2.
            if (saleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DETCH.getLabel())) {
                receiptInfoList = ReceiptBuilder4.buildReceipt(order);
            } else if (saleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
                receiptInfoList = ReceiptBuilder5.buildReceipt(order);
            } else if (saleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DEFAULT2.getLabel())) {
                receiptInfoList = (new ReceiptBuilder3()).buildReceipt(order);
            } else if (saleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DEFAULT3.getLabel())) {
                receiptInfoList = (new Default3ReceiptBuilder(presenter.mPrintParameter)).buildReceipt(order);
            } else {
                receiptInfoList = (new ReceiptBuilder2(presenter.mPrintParameter)).buildReceipt(order);
            }

            List returnItems;
            // A paid order looks up returned items by its order number, and any other status uses
            // the pending pre-sale returns. Only the count is used: a count above zero with
            // printDeputyTicket on adds a deputy copy.
            if (order.status == OrderStateEnum.PAID.ordinal()) {
                returnItems = OrderDBHelper.getInstance().getOrderItemForReturns(order.orderNo);
            } else {
                returnItems = OrderDBHelper.getInstance().getPreSaleForReturns();
            }

            int returnCount = returnItems.size();
            PrintOptions printOptions = new PrintOptions();
            printOptions.repeat = this.presenter.mPrintParameter.repeat;
            printOptions.cutPager = this.presenter.mPrintParameter.cutPager;
            printOptions.openCashBox = this.presenter.mPrintParameter.openCashBox;
            printOptions.printLineSize = this.presenter.mPrintParameter.printLineSize;
            String merchantLabel = null;
            if (this.presenter.mPrintParameter.printDeputyTicket && returnCount > 0) {
                // Both titles come from settings, with defaults when unset. The merchant label is
                // kept aside for the deputy copy.
                merchantLabel = SettingHelper.getSettingValue("PosTicketMerchantUnion", "Handlerliste");
                printOptions.customerTitle = SettingHelper.getSettingValue("PosTicketCustomerUnion", "Kundenliste");
            }

            String key1DeviceName = KFTApplication.getInstance().getGlobalPrefs().getString("PRINT_KEY1_DEVICE_NAME", "");
            String key2DeviceName = KFTApplication.getInstance().getGlobalPrefs().getString("PRINT_KEY2_DEVICE_NAME", "");
            // Kitchen lines go on the receipt when the second printer name is non-empty and equals
            // the first ignoring case, e.g. "A" and "a". An empty second name gives false, and the
            // KitchenCashPrint_v2 pref forces true.
            boolean kitchenWithReceipt = !StringUtils.isEmpty(key2DeviceName) && key1DeviceName.equalsIgnoreCase(key2DeviceName);
            if (this.presenter.appPrefs.getBoolean("KitchenCashPrint_v2", false)) {
                kitchenWithReceipt = true;
            }

            printOptions.cutPager = this.presenter.mPrintParameter.cutPager;
            printOptions.openCashBox = this.presenter.mPrintParameter.openCashBox;
            List kitchenData;
            if (order.isRestaurant && kitchenWithReceipt) {
                kitchenData = this.presenter.getKitchenData(order, printOptions);
                // An empty kitchen list adds nothing. Otherwise, two ReceiptInfo(true) entries and
                // an entry carrying the cutPager setting are placed before the kitchen lines.
                if (kitchenData.size() > 0) {
                    receiptInfoList.add(new ReceiptInfo(true));
                    receiptInfoList.add(new ReceiptInfo(true));
                    ReceiptInfo cutInfo = new ReceiptInfo();
                    cutInfo.cutPager = this.presenter.mPrintParameter.cutPager;
                    receiptInfoList.add(cutInfo);
                    receiptInfoList.addAll(kitchenData);
                }
            }

            if (KFTConst.DEV_EPSON_PRINT) {
                // On Epson devices the view gets the receipt list and options instead of ESC
                // bytes, with the copy count taken from printOptions.repeat.
                this.presenter.getView().printReceipt(order, receiptInfoList, printOptions);
                if (this.presenter.mPrintParameter.printDeputyTicket && returnCount > 0) {
                    // The deputy copy uses fresh options: one copy, a blank customer title and the
                    // merchant label.
                    PrintOptions deputyOptions = new PrintOptions();
                    deputyOptions.cutPager = this.presenter.mPrintParameter.cutPager;
                    deputyOptions.openCashBox = this.presenter.mPrintParameter.openCashBox;
                    deputyOptions.customerTitle = "";
                    deputyOptions.merchantTitle = merchantLabel;
                    deputyOptions.repeat = 1;
                    deputyOptions.printLineSize = this.presenter.mPrintParameter.printLineSize;
                    this.presenter.getView().printReceipt(order, receiptInfoList, deputyOptions);
                }
            } else {
                // The feed is the configured feed plus 2, held in a byte. A feed of 3 gives 5, and
                // the sum stays positive only up to 127.
                byte feedCount = (byte)(this.presenter.mPrintParameter.feed + 2);
                EscCommand command = ReceiptPrinter.printReceipt(receiptInfoList, printOptions);
                command.printEmptyLine();
                command.printEmptyLine();
                command.feedLines(feedCount, this.presenter.mPrintParameter.cutPager, this.presenter.mPrintParameter.openCashBox);
                // The main ticket is sent with the configured repeat count as an argument.
                this.presenter.getView().printEscTicketBytes(command.getBuffer(), this.presenter.mPrintParameter.repeat);
                if (this.presenter.mPrintParameter.printDeputyTicket && returnCount > 0) {
                    // The titles are saved and restored around the deputy copy because the same
                    // printOptions is reused for the kitchen ticket below.
                    String mainCustomerTitle = printOptions.customerTitle;
                    String mainMerchantTitle = printOptions.merchantTitle;
                    printOptions.customerTitle = "";
                    printOptions.merchantTitle = merchantLabel;
                    command = ReceiptPrinter.printReceipt(receiptInfoList, printOptions);
                    command.printEmptyLine();
                    command.printEmptyLine();
                    command.feedLines(feedCount, this.presenter.mPrintParameter.cutPager, this.presenter.mPrintParameter.openCashBox);
                    this.presenter.getView().printEscTicketBytes(command.getBuffer(), 1);
                    printOptions.customerTitle = mainCustomerTitle;
                    printOptions.merchantTitle = mainMerchantTitle;
                }
            }

            // Without a shared printer, restaurant kitchen lines are printed as their own ticket
            // on the kitchen printer. That ticket ends with feedPaper instead of the feed-and-cut
            // used for receipts.
            if (order.isRestaurant && !kitchenWithReceipt) {
                kitchenData = this.presenter.getKitchenData(order, printOptions);
                EscCommand kitchenCommand = ReceiptPrinter.printReceipt(kitchenData, printOptions);
                kitchenCommand.printEmptyLine();
                kitchenCommand.printEmptyLine();
                kitchenCommand.feedPaper();
                this.presenter.getView().printKitchenBytes(kitchenCommand.getBuffer());
            }
        } catch (Exception e) {
            // An exception is only printed, so any later step, such as the kitchen ticket, is
            // skipped and null is still returned.
            e.printStackTrace();
        }

        return null;
    }
}
