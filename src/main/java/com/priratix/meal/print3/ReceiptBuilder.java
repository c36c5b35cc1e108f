/*
 * Turns a SaleOrder into PrintLine lists for a checkout receipt. buildReceiptLines produces the
 * header, the numbered item list and the totals, and buildPaymentLines produces the payment
 * breakdown, table, memo, member and footer. Labels come from sale preference strings or string
 * resources. Amounts use the sale currency decimals and name, which are read once at construction.
 * buildReceiptLines writes ticketTitle, printTime, deliverInfo and baseTotal back onto the order
 * it is given, and empty PrintLines of lineType 2 are inserted between sections.
 */
package com.priratix.meal.print3;

import android.content.Context;

import com.brivofen.api.bean.SaleOrder;
import com.brivofen.api.bean.SaleOrderDetail;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.meal.bean.PayOrder;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.payment.PayTicketNames;
import com.priratix.meal.print2.FontSize;
import com.priratix.meal.print2.PrintBase;
import com.priratix.meal.print2.PrintLine;

import java.util.ArrayList;
import java.util.List;

public final class ReceiptBuilder extends PrintBase {
    /**
     * Captured in the constructor, so this instance does not see config changes made after it was
     * built.
     */
    private String saleCurrencyName;
    private int saleCurrencyDecimals;

    public ReceiptBuilder(Context context) {
        super(context);
        saleCurrencyName = ConfigManager.getInstance().getSaleCurrencyName();
        saleCurrencyDecimals = ConfigManager.getInstance().getSaleCurrencyDecimals();
    }

    /***
     * 结账小票
     */
    public final List<PrintLine> buildReceiptLines(SaleOrder order) {
        // Overwrites the order's title and print time on every call; the time is the current local
        // time in the given pattern.
        order.ticketTitle = context.getString(R.string.receipt_pay);
        order.printTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        List<PrintLine> lines = new ArrayList<>();

        SharePreferenceUtils saleGlobalPrefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
        SharePreferenceUtils appGlobalPrefs = PreferenceManager.getInstance().getAppGlobalPrefs();

        if (!StringUtils.isEmpty(order.ticketTitle)) {
            PrintLine printLine = new PrintLine(order.ticketTitle, 17);
            printLine.fontSize = FontSize.FONT_BIG1.getSize();
            lines.add(printLine);
        }

        // Each optional header line is added only when its preference text is non-empty.
        String ticketTitle = saleGlobalPrefs.getString("TicketTitle", "");
        if (!StringUtils.isEmpty(ticketTitle)) {
            PrintLine printLine = new PrintLine(ticketTitle, 17);
            printLine.fontSize = FontSize.FONT_BIG.getSize();
            lines.add(printLine);
        }

        String ticketCompany = saleGlobalPrefs.getString("TicketCompany", "");
        if (!StringUtils.isEmpty(ticketCompany)) {
            PrintLine printLine = new PrintLine(ticketCompany, 17);
            lines.add(printLine);
        }

        // Printed only when the order has an soId, labelled with the TicketSoId preference.
        if (!StringUtils.isEmpty(order.soId)) {
            String ticketSoId = saleGlobalPrefs.getString("TicketSoId", "");
            PrintLine printLine = new PrintLine(ticketSoId, order.soId);
            lines.add(printLine);
        }

        // Unlike the other header rows, this label is a fixed literal rather than a preference
        // value.
        PrintLine printLine1 = new PrintLine("Order time", order.orderDateTime);
        printLine1.lineType = 3;
        lines.add(printLine1);

        String ticketSaler = saleGlobalPrefs.getString("TicketSaler", "");
        // Value is the POS id and user name joined by a slash, e.g. "3/cashier"; a missing PosId
        // gives 0.
        PrintLine printLine2 = new PrintLine(ticketSaler, appGlobalPrefs.getInt("PosId", 0) + "/" + appGlobalPrefs.getString("Username", ""));
        lines.add(printLine2);

        String ticketPrint = saleGlobalPrefs.getString("TicketPrint", "");
        PrintLine printLine3 = new PrintLine(ticketPrint, order.printTime);
        printLine3.lineType = 3;
        lines.add(printLine3);

        if (order.saleOrderShipping != null) {
            // deliverInfo is replaced by the shipper only when shipping data exists. The separator
            // and big-font line are added only if that text is non-empty.
            order.deliverInfo = order.saleOrderShipping.shipper;
            if (!StringUtils.isEmpty(order.deliverInfo)) {
                PrintLine printLine4 = new PrintLine();
                printLine4.lineType = 2;
                lines.add(printLine4);

                PrintLine printLine = new PrintLine(order.deliverInfo);
                printLine.fontSize = FontSize.FONT_BIG.getSize();
                lines.add(printLine);
            }
        }

        PrintLine printLine7 = new PrintLine();
        printLine7.lineType = 2;
        lines.add(printLine7);


        TitleHelper titleHelper = new TitleHelper();
        // Chooses how TitleHelper builds each product title.
        int titleType = ConfigManager.getInstance().getReceiptPrintTitle();
        double numAdd = 0;
        int itemSizeTemp = 0;
        // numAdd sums quantities while itemSizeTemp counts rows; both stay 0 for an order without
        // details, so the statistics line still prints.
        if (!ListUtils.isEmpty(order.details)) {
            List<SaleOrderDetail> details = order.details;
            itemSizeTemp = details.size();
            for (int i = 0; i < details.size(); i++) {
                SaleOrderDetail detail = details.get(i);
                numAdd += detail.number;

                //条目标题
                String title = itemSizeTemp - i + "." + TitleHelper.titleForProductInfo(detail.product, titleType);
                if (!StringUtils.isEmpty(detail.memo)) {
                    // A memo is appended in brackets, e.g. "2.Tea[no ice]".
                    title += String.format("[%s]", detail.memo);
                }
                //总价
                String itemTotaPrice = MoneyFormat.formatDigitToStr(detail.soPrice * detail.number, saleCurrencyDecimals) + saleCurrencyName;
                PrintLine titleLine = new PrintLine(title);
                lines.add(titleLine);

                // The quantity is padded to width 8 by the helper class of the same simple name,
                // hence the fully qualified call, and is followed by the formatted unit price.
                String centerPart = "x" + com.brivofen.pos.helper.ReceiptBuilder.padText(false, MoneyFormat.formatDouble(detail.number), 8, 0) + MoneyFormat.formatDigitToStr(detail.soPrice, saleCurrencyDecimals) + saleCurrencyName;//中间部分
                PrintLine printLine = new PrintLine(centerPart, itemTotaPrice);
                lines.add(printLine);
            }
        }
        PrintLine printLine4 = new PrintLine();
        printLine4.lineType = 2;
        lines.add(printLine4);

        //统计项数 总数
        String ticketSubItems = saleGlobalPrefs.getString("TicketSubItems", "");
        String ticketQTY = saleGlobalPrefs.getString("TicketQTY", "");
        // The rp_stat resource receives four values: the items label, the row count, the quantity
        // label and the summed quantity, e.g. 3 rows totalling 5 units.
        String statistics = String.format(context.getString(R.string.rp_stat), ticketSubItems,
                String.valueOf(itemSizeTemp),
                ticketQTY, MoneyFormat.formatDouble(numAdd));
        PrintLine printLine10 = new PrintLine(statistics, 17);
        lines.add(printLine10);
        // The order's baseTotal is set from totalPrice before being printed, so the printed total
        // is totalPrice.
        order.baseTotal = order.totalPrice;
        String ticketTotal = saleGlobalPrefs.getString("TicketTotal", "");
        PrintLine printLine11 = new PrintLine(ticketTotal, MoneyFormat.formatDigitToStr(order.baseTotal, saleCurrencyDecimals) + saleCurrencyName);
        lines.add(printLine11);

        return lines;
    }


    /**
     * Reads only the order's existing fields and does not modify it. Without a payOrder it emits
     * just the table, memo, member and footer sections.
     */
    public final List<PrintLine> buildPaymentLines(SaleOrder order) {
        List<PrintLine> lines = new ArrayList<>();

        SharePreferenceUtils saleGlobalPrefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
        PayOrder payOrder = order.payOrder;
        if (payOrder != null) {
            // Service charge and discount are shown as signed percentages, only when positive.
            if (payOrder.serviceCharge > 0) {
                String rplServiceCharge = context.getString(R.string.service_charge);
                String ticRpiServiceCharge = "+" + MoneyFormat.formatDouble(payOrder.serviceCharge) + "%";
                lines.add(new PrintLine(rplServiceCharge, ticRpiServiceCharge));
            }
            if (payOrder.discount > 0) {
                String rplWholeDiscount = context.getString(R.string.whole_discount);
                String tiPctWholeDiscount = "-" + MoneyFormat.formatDouble(payOrder.discount) + "%";
                lines.add(new PrintLine(rplWholeDiscount, tiPctWholeDiscount));
            }
            String ticWipedZero = saleGlobalPrefs.getString("TicketWipedZero", "");
            String ticketPayable = saleGlobalPrefs.getString("TicketPayable", "");
            String ticketChanger = saleGlobalPrefs.getString("TicketChangerCur", "");
            // Wiped change appears as a negative amount, only when positive.
            if (payOrder.wipedChange > 0) {
                lines.add(new PrintLine(ticWipedZero, "-" + MoneyFormat.formatDigitToStr(payOrder.wipedChange, saleCurrencyDecimals) + saleCurrencyName));
            }

            PrintLine printLine5 = new PrintLine();
            printLine5.lineType = 2;
            lines.add(printLine5);

            // Payable and change are always printed in big font whenever a payOrder exists, even
            // at zero.
            lines.add(new PrintLine(ticketPayable, MoneyFormat.formatDigitToStr(payOrder.totalPayable, saleCurrencyDecimals) + saleCurrencyName, FontSize.FONT_BIG.getSize()));
            // Cash and card lines appear only for positive amounts; the card label is resolved
            // from payType through PayTicketNames.
            if (payOrder.finPay > 0) {
                String ticketCash = saleGlobalPrefs.getString("TicketCash", "");
                lines.add(new PrintLine(ticketCash, MoneyFormat.formatDigitToStr(payOrder.finPay, saleCurrencyDecimals) + saleCurrencyName));
            }

            if (payOrder.cardPay > 0) {
                PayTicketNames ticketArr = new PayTicketNames();
                String ticketPayType = ticketArr.getTicketName(context, payOrder.payType);
                lines.add(new PrintLine(ticketPayType, MoneyFormat.formatDigitToStr(payOrder.cardPay, saleCurrencyDecimals) + saleCurrencyName));
            }
            PrintLine printLine = new PrintLine();
            printLine.lineType = 2;
            lines.add(printLine);
            lines.add(new PrintLine(ticketChanger, MoneyFormat.formatDigitToStr(payOrder.change, saleCurrencyDecimals) + saleCurrencyName, FontSize.FONT_BIG.getSize()));
        }

        // Only the first desk's title is printed, even if the order has several.
        if (!ListUtils.isEmpty(order.desks)) {
            PrintLine printLine8 = new PrintLine();
            printLine8.lineType = 2;
            lines.add(printLine8);
            PrintLine printLine = new PrintLine(context.getString(R.string.desk_no) + ":" + order.desks.get(0).title, 3);
            printLine.fontSize = FontSize.FONT_BIG.getSize();
            lines.add(printLine);
        }

        if (!StringUtils.isEmpty(order.memo)) {
            PrintLine printLine = new PrintLine(context.getString(R.string.memo) + "：" + order.memo, 3);
            printLine.fontSize = FontSize.FONT_BIG.getSize();
            lines.add(printLine);
        }


        // Adds a separator and the member's name in big font only when a customer is attached.
        if(order.customer != null) {
            PrintLine printLine8 = new PrintLine();
            printLine8.lineType = 2;
            lines.add(printLine8);
            lines.add(new PrintLine(context.getString(R.string.vip) + ":", order.customer.name, FontSize.FONT_BIG.getSize()));
        }
        //添加打印页脚
        String footer = saleGlobalPrefs.getString("TicketFooter", "");
        // The footer and its preceding separator are skipped when the TicketFooter preference is
        // empty.
        if (!StringUtils.isEmpty(footer)) {
            PrintLine printLine6 = new PrintLine();
            printLine6.lineType = 2;
            lines.add(printLine6);
            PrintLine printLine = new PrintLine(footer, 17);
            lines.add(printLine);
        }

        return lines;
    }

}
