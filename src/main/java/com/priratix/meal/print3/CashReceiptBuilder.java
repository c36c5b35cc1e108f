/*
 * Builds the printable lines of a cash-payment receipt from an Order, its stored items and text
 * labels kept in the sale preferences. buildHeaderLines writes the titles, order numbers, cashier,
 * print time, any delivery text, one line pair per item and the item and amount totals.
 * buildFooterLines writes surcharge and discount lines, the payable amount, the payments, the
 * change and the optional desk, memo, member and footer blocks. Both methods write back to the
 * Order, so the header also changes what a later footer built from the same Order shows.
 */
package com.priratix.meal.print3;

import android.content.Context;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.payment.PayTicketNames;
import com.priratix.meal.print2.FontSize;
import com.priratix.meal.print2.PrintLine;
import com.priratix.meal.print2.ReceiptBuilder;

import java.util.ArrayList;
import java.util.List;

public final class CashReceiptBuilder extends ReceiptBuilder {

    /**
     * Currency name and decimal count are read once, when the builder is created, and every amount
     * on the receipt uses them; a builder that is kept alive does not pick up later configuration
     * changes.
     */
    private String currencyName = ConfigManager.getInstance().getSaleCurrencyName();//默认币种名称
    private int currencyDecimals = ConfigManager.getInstance().getSaleCurrencyDecimals();//默认币种小数位数

    public CashReceiptBuilder(Context context) {
        super(context);

    }

    /**
     * Lines are appended top to bottom in print order, and each labelled line takes its caption
     * from a sale preference key. A missing caption is read as an empty string, so that line still
     * prints with a blank label.
     */
    @Override
    public final List<PrintLine> buildHeaderLines(final Order order) {

        // Stores the receipt title and the current time on the order itself, so the order keeps
        // the values that were actually printed.
        order.ticketTitle = context.getString(R.string.receipt_pay);
        order.printTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");

        List<PrintLine> lines = new ArrayList<PrintLine>();

        SharePreferenceUtils saleGlobalPrefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
        SharePreferenceUtils appGlobalPrefs = PreferenceManager.getInstance().getAppGlobalPrefs();

        //0.收据标题
        if (!StringUtils.isEmpty(order.ticketTitle)) {
            PrintLine title = new PrintLine(order.ticketTitle, 17);
            title.fontSize = FontSize.FONT_BIG1.getSize();
            lines.add(title);
        }

        //1.餐厅标题
        String ticketTitle = saleGlobalPrefs.getString("TicketTitle", "");
        if (!StringUtils.isEmpty(ticketTitle)) {
            PrintLine title = new PrintLine(ticketTitle, 17);
            title.fontSize = FontSize.FONT_BIG.getSize();
            lines.add(title);
        }

        //2.公司
        String ticketCompany = saleGlobalPrefs.getString("TicketCompany", "");
        if (!StringUtils.isEmpty(ticketCompany)) {
            PrintLine title = new PrintLine(ticketCompany, 17);
            lines.add(title);
        }

        //4.流水号：diurnalNum
        String ticketSerialNumber = saleGlobalPrefs.getString("TicketSerialNumber", "");
        // Always added, even if the label is empty. A diurnal number of 12 with an empty label
        // prints as ":12".
        lines.add(new PrintLine(ticketSerialNumber + ":" + order.diurnalNum));
        //5.单号
        String ticketNO = saleGlobalPrefs.getString("TicketNO", "");
        // The order number always prints; the formal number below prints only when soId is set.
        lines.add(new PrintLine(ticketNO, order.orderNo));

        if (!StringUtils.isEmpty(order.soId)) {
            String ticketSoId = saleGlobalPrefs.getString("TicketSoId", "");//正式单号
            lines.add(new PrintLine(ticketSoId, order.soId));
        }

        //8.TicketSaler
        String ticketSaler = saleGlobalPrefs.getString("TicketSaler", "");
        int physicsNo = appGlobalPrefs.getInt("PosId", 0);
        String ticketSalerName = appGlobalPrefs.getString("Username", "");
        // Cashier cell is the POS id, then "/", then the user name. POS id 3 gives "3/" followed
        // by the name; with no stored id it falls back to "0/".
        lines.add(new PrintLine(ticketSaler, physicsNo + "/" + ticketSalerName));

        //7.打印时间
        PrintLine pt = new PrintLine(saleGlobalPrefs.getString("TicketPrint", ""), order.printTime);
        pt.lineType = 3;
        lines.add(pt);

        //9.外卖信息
        if (!StringUtils.isEmpty(order.deliverInfo) || (!StringUtils.isEmpty(order.memo) && order.memo.contains("##DELY#"))) {

            // If there is no explicit delivery info, it is cut out of the memo after the last
            // marker. For the memo "abc##DELY#Road 5", the index is 3, deliverInfo becomes "Road
            // 5" and the memo is cut back to "abc", so the footer later prints only "abc".
            if (StringUtils.isEmpty(order.deliverInfo)) {
                int index = order.memo.lastIndexOf("##DELY#");
                order.deliverInfo = order.memo.substring(index).replace("##DELY#", "");
                order.memo = order.memo.substring(0, index);
            }

            // A lineType-2 line carries no text and is placed between blocks all through this
            // class.
            PrintLine space = new PrintLine();
            space.lineType = 2;
            lines.add(space);

            PrintLine deliverInfo = new PrintLine(order.deliverInfo);
            deliverInfo.fontSize = FontSize.FONT_BIG.getSize();
            lines.add(deliverInfo);
        }

        PrintLine space = new PrintLine();
        space.lineType = 2;
        lines.add(space);

        //1.内容
        TitleHelper titleHelper = new TitleHelper();
        // The title mode comes from the receipt configuration and decides, through TitleHelper,
        // how each item's name is written.
        int sub_title = ConfigManager.getInstance().getReceiptPrintTitle();
        String dish = "";
        int itemCount;//每笔的出品数
        double totalCount;//总数量

        // A pre-sale order reads the pending sale list from DBHelper rather than stored order
        // items. Apart from that, both branches build the same two lines per item.
        if (order.isPre) {
            List<PreSaleItem> preSaleItems = DBHelper.getInstance().getPreSaleList();
            itemCount = preSaleItems.size();
            totalCount = 0;
            for (int i = 0; i < preSaleItems.size(); ++i) {
                PreSaleItem item = preSaleItems.get(i);
                totalCount += item.number;
                dish = titleHelper.titleForSaleItem(item, sub_title);
                // Numbering counts down. With 3 items the first printed row is "3." and the last
                // is "1.".
                dish = itemCount - i + "." + dish;
                if (!StringUtils.isEmpty(item.memo)) {
                    dish += String.format("[%s]", item.memo);
                }
                //金额
                String amount = MoneyFormat.formatDigitToStr(item.price * item.number, currencyDecimals);
                // Line amount is unit price times quantity at the configured decimals. For
                // example, a price of 12.5 and a quantity of 2 give 25 before formatting and the
                // currency name is added.
                amount += currencyName;
                lines.add(new PrintLine(dish));
                //价格
                String currency = MoneyFormat.formatDigitToStr(item.price, currencyDecimals);
                currency += currencyName;
                String count = MoneyFormat.formatDouble(item.number);
                lines.add(new PrintLine("x" + com.brivofen.pos.helper.ReceiptBuilder.padText(false, count, 8, 0) + currency, amount));
            }
        } else {
            // Items are fetched by order number. itemCount is the number of rows, while totalCount
            // sums each row's quantity, which may be fractional.
            List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItems(order.orderNo, 0, 9999);
            itemCount = orderItems.size();
            totalCount = 0;
            for (int i = 0; i < orderItems.size(); i++) {
                OrderItem item = orderItems.get(i);
                totalCount += item.number;
                dish = titleHelper.titleForOrderItem(item, sub_title);
                dish = itemCount - i + "." + dish;
                if (!StringUtils.isEmpty(item.memo)) {
                    dish += String.format("[%s]", item.memo);
                }
                //金额
                String amount = MoneyFormat.formatDigitToStr(item.price * item.number, currencyDecimals);
                amount += currencyName;
                lines.add(new PrintLine(dish));
                //价格
                String currency = MoneyFormat.formatDigitToStr(item.price, currencyDecimals);
                currency += currencyName;
                String count = MoneyFormat.formatDouble(item.number);
                lines.add(new PrintLine("x" + com.brivofen.pos.helper.ReceiptBuilder.padText(false, count, 8, 0) + currency, amount));
            }
        }

        PrintLine space2 = new PrintLine();
        space2.lineType = 2;
        lines.add(space2);

        // baseTotal is overwritten with the order total before printing, so the total shown here
        // is order.total.
        order.baseTotal = order.total;

        //2.小计or合计
        String total = saleGlobalPrefs.getString("TicketSubItems", "");
        String qty = saleGlobalPrefs.getString("TicketQTY", "");
        // Fills the receipt statistics template with the items label, the row count, the quantity
        // label and the summed quantity. For example, 3 rows with quantities 1, 2 and 0.5 give a
        // count of 3 and a quantity of 3.5.
        String subTotal = String.format(context.getString(R.string.rp_stat), total, String.valueOf(itemCount), qty, MoneyFormat.formatDouble(totalCount));
        lines.add(new PrintLine(subTotal, 17));

        String ticketTotal = saleGlobalPrefs.getString("TicketTotal", "");
        lines.add(new PrintLine(ticketTotal, MoneyFormat.formatDigitToStr(order.baseTotal, currencyDecimals) + currencyName));

        return lines;
    }

    /**
     * Adjustment, payment and change lines come first, then the optional blocks. The memo here is
     * whatever the header left after removing any delivery text.
     */
    @Override
    public final List<PrintLine> buildFooterLines(final Order order) {

        List<PrintLine> lines = new ArrayList<PrintLine>();

        SharePreferenceUtils saleGlobalPrefs = PreferenceManager.getInstance().getSaleGlobalPrefs();

        //1.优惠信息
        if (order.serviceCharge > 0.0) {
            // Service charge and both percentage discounts print as percentages with a sign. Only
            // the money coupon is shown as a currency amount, and it shares the coupon caption
            // with the percentage coupon, so both can appear.
            PrintLine svcLine = new PrintLine(context.getString(R.string.service_charge), "+" + MoneyFormat.formatDouble(order.serviceCharge) + "%");
            lines.add(svcLine);
        }
        if (order.wholeDiscount > 0.0) {
            PrintLine discountLine = new PrintLine(context.getString(R.string.whole_discount), "-" + MoneyFormat.formatDouble(order.wholeDiscount) + "%");
            lines.add(discountLine);
        }
        if (order.couponDiscount > 0.0) {
            PrintLine couponLine = new PrintLine(context.getString(R.string.coupon2), "-" + MoneyFormat.formatDouble(order.couponDiscount) + "%");
            lines.add(couponLine);
        }
        if (order.couponMoney > 0.0) {
            PrintLine couponLine = new PrintLine(context.getString(R.string.coupon2), "-" + MoneyFormat.formatDigitToStr(order.couponMoney, currencyDecimals) + currencyName);
            lines.add(couponLine);
        }

        String ticketWipedZero = saleGlobalPrefs.getString("TicketWipedZero", "");
        String ticketPayable = saleGlobalPrefs.getString("TicketPayable", "");
        String ticketCashChanger = saleGlobalPrefs.getString("TicketChangerCur", "");
        // Rounding-off is shown only when it is positive, as a negative amount.
        if (order.wipedChange > 0.0)
            lines.add(new PrintLine(ticketWipedZero, "-" + MoneyFormat.formatDigitToStr(order.wipedChange, currencyDecimals) + currencyName));

        PrintLine space2 = new PrintLine();
        space2.lineType = 2;
        lines.add(space2);
        // The payable amount always prints in the large font, even when it is zero.
        PrintLine payable = new PrintLine(ticketPayable, MoneyFormat.formatDigitToStr(order.totalPayable, currencyDecimals) + currencyName, FontSize.FONT_BIG.getSize());
        lines.add(payable);

        //实收
        if (order.finPay > 0.0) {

            String ticketCash = saleGlobalPrefs.getString("TicketCash", "");
            lines.add(new PrintLine(ticketCash, MoneyFormat.formatDigitToStr(order.finPay, currencyDecimals) + currencyName));
        }
        if (order.cardPay > 0.0) {
            PayTicketNames names = new PayTicketNames();
            // The caption for card payment is looked up from the order's payType, not from
            // preferences.
            String ticketCard = names.getTicketName(context, order.payType);
            lines.add(new PrintLine(ticketCard, MoneyFormat.formatDigitToStr(order.cardPay, currencyDecimals) + currencyName));
        }

        if (order.vipPay > 0.0) {
            String ticketVipBal = saleGlobalPrefs.getString("TicketVipBalance", "");
            // When a member balance was used, this prints the remaining balance after payment
            // rather than the amount paid. It uses the order's own decimal count.
            lines.add(new PrintLine(ticketVipBal, MoneyFormat.formatDigitToStr(order.balanceAfterPay, order.currencyDecimals) + currencyName));
        }

        PrintLine space3 = new PrintLine();
        space3.lineType = 2;
        lines.add(space3);

        // The change line is always printed, in the large font, including when change is zero.
        PrintLine payable2 = new PrintLine(ticketCashChanger, MoneyFormat.formatDigitToStr(order.changerCur, currencyDecimals) + currencyName, FontSize.FONT_BIG.getSize());
        lines.add(payable2);

        // Desk, member and footer blocks each get a spacer line first; the memo block does not.
        if (!StringUtils.isEmpty(order.deskTitle)) {

            PrintLine space = new PrintLine();
            space.lineType = 2;
            lines.add(space);

            PrintLine deskNo = new PrintLine(context.getString(R.string.desk_no) + ":" + order.deskTitle, 3);
            deskNo.fontSize = FontSize.FONT_BIG.getSize();
            lines.add(deskNo);
        }

        //6.Memo
        if (!StringUtils.isEmpty(order.memo)) {
            PrintLine memoLine = new PrintLine(context.getString(R.string.memo) + "：" + order.memo, 3);
            memoLine.fontSize = FontSize.FONT_BIG.getSize();
            lines.add(memoLine);
        }
        //4.vip信息
        if (!StringUtils.isEmpty(order.vipId)) {

            PrintLine space = new PrintLine();
            space.lineType = 2;
            lines.add(space);

            // Member block prints only when vipId is set, but it shows vipName.
            PrintLine vipLineProm = new PrintLine(context.getString(R.string.vip) + ":", order.vipName, FontSize.FONT_BIG.getSize());
            lines.add(vipLineProm);
        }

        //2.脚注
        final String ticketFooter = saleGlobalPrefs.getString("TicketFooter", "");
        // Footer text from the sale preferences goes last, only if it is configured.
        if (!StringUtils.isEmpty(ticketFooter)) {

            PrintLine space = new PrintLine();
            space.lineType = 2;
            lines.add(space);

            PrintLine footer = new PrintLine(ticketFooter, 17);
            lines.add(footer);
        }

        return lines;
    }
}
