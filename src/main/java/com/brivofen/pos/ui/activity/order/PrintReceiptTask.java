/*
 * Rx mapping step that builds receipt content for one order and prints it. The layout is chosen by
 * matching the configured default receipt type against country profile labels, ignoring case. When
 * KFTConst.DEV_EPSON_PRINT is set the receipt goes to printReceipt2. Otherwise ESC commands sized
 * for 58 or 80 mm paper are sent to the printer as many times as the default print number says.
 * The input value is ignored and an empty list is returned.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.receipt.Default3ReceiptBuilder;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.ReceiptBuilder;
import com.brivofen.pos.receipt.ReceiptBuilder2;
import com.brivofen.pos.receipt.ReceiptBuilder3;
import com.brivofen.pos.receipt.ReceiptBuilder4;
import com.brivofen.pos.receipt.ReceiptBuilder5;
import com.brivofen.pos.receipt.ReceiptPrinter;
import com.brivofen.printer.esc.PaperSize;
import com.torravo.command.EscCommand;

import java.util.ArrayList;
import java.util.List;

final class PrintReceiptTask implements rx.functions.Func1 {
    final OrderActivity activity;
    final Order order;

    PrintReceiptTask(final OrderActivity activity, final Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public Object call(final Object value) {
        return printReceipt();
    }

    private List<byte[]> printReceipt() {
        List<ReceiptInfo> receiptInfos = new ArrayList<>();
        String mSaleOrderDefaultReceiptType = Conf.getConf().mSaleOrderDefaultReceiptType;
        // mSaleOrderDefaultReceiptType must not be null, since equalsIgnoreCase is called on it.
        if (mSaleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DETCH.getLabel())) {
            ReceiptBuilder4 builder4 = new ReceiptBuilder4(activity.printParameter);
            receiptInfos = builder4.buildReceipt(order);
        } else if (mSaleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DETCH_RESTAURANT.getLabel())) {
            ReceiptBuilder5 builder5 = new ReceiptBuilder5();
            receiptInfos = builder5.buildReceipt(order);
        } else if (mSaleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DEFAULT2.getLabel())) {
            ReceiptBuilder3 builder3 = new ReceiptBuilder3();
            receiptInfos = builder3.buildReceipt(order);
        } else if (mSaleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.DEFAULT3.getLabel())) {
            Default3ReceiptBuilder builder6 = new Default3ReceiptBuilder(activity.printParameter);
            receiptInfos = builder6.buildReceipt(order);
        } else if (mSaleOrderDefaultReceiptType.equalsIgnoreCase(CountryProfile.CapeVerde.getLabel())) {
            ReceiptBuilder receiptBuilder = new ReceiptBuilder(activity.printParameter);
            receiptInfos = receiptBuilder.buildReceipt(order);
        } else {
            ReceiptBuilder2 builder = new ReceiptBuilder2(activity.printParameter);
            receiptInfos = builder.buildReceipt(order);
        }
        if (KFTConst.DEV_EPSON_PRINT) {
            // This path prints one copy with the paper cut and no drawer opening. It ignores the
            // copy, feed, cut and drawer settings that the other path reads.
            PrintOptions printOptions = new PrintOptions();
            printOptions.copies = 1;
            printOptions.cutPaper = true;
            printOptions.openCashBox = false;
            activity.printReceipt2(order, receiptInfos, printOptions);
        } else {
            try {
                KFTApplication.getInstance().getSettings();
                String printSize = SettingHelper.getSettingValue("PosTicketEscType", "");
                PaperSize paperSize;
                // Only "58MM", in any case, selects 58 mm paper. An empty or any other value, such
                // as "76mm", gives 80 mm.
                if (StringUtils.isEmpty(printSize) || !printSize.equalsIgnoreCase("58MM")) {
                    paperSize = PaperSize.ESC_80MM;
                } else {
                    paperSize = PaperSize.ESC_58MM;
                }

                ReceiptPrinter receiptPrinter = new ReceiptPrinter();
                final EscCommand esc = receiptPrinter.printReceipt(paperSize, receiptInfos, null);
                KFTApplication.getInstance().getSettings();
                // Both numeric settings go through parseInt. A non-numeric value throws, is caught
                // below, and nothing is printed.
                int printNumber = Integer.parseInt(SettingHelper.getSettingValue("PosDefaultPrintNumber", "1"));
                KFTApplication.getInstance().getSettings();
                int printFeedPager = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
                KFTApplication.getInstance().getSettings();
                final boolean cutPager = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
                KFTApplication.getInstance().getSettings();
                final boolean openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);


                // Two blank lines come first, then the feed command with the feed setting plus 2.
                // With the default of 2 the feed command gets 4.
                esc.printEmptyLine();
                esc.printEmptyLine();
                esc.feedLines((byte) (printFeedPager + 2), cutPager, openCashBox);
                // The buffer is sent printNumber times, and only after feed, cut and drawer
                // commands were appended.
                activity.printDataRepeated(esc.getBuffer(), printNumber);
                return new ArrayList<>();
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }

        return new ArrayList<>();
    }

}
