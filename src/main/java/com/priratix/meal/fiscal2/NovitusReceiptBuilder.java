/*
 * Builds NovitusEsc command sequences, one text line at a time, for a fiscal printer. A sale
 * receipt gets a header line chosen by receipt type, one line per item, and a closing payment
 * line. Fixed builders cover a test receipt, period and date reports, the daily close and a status
 * request. All of these except buildFiscalReceipt log the hex and esc text.
 */
package com.priratix.meal.fiscal2;

import android.util.Log;

import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.OrderItem;
import com.priratix.fiscal.FiscalPrintInfo;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.pl.NovitusEsc;
import com.priratix.fiscal.pl.PLNipData;
import com.priratix.fiscal.pl.bono.BonoFilter;
import com.priratix.meal.fiscal.FiscalItemNames;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.ConfigManager;

import java.util.List;

final public class NovitusReceiptBuilder {

    /**
     * Returns originalValue × ratio / divisor rounded to precision, or 0 when either factor is not
     * positive; e.g. 10.00 × 3 / 2 at precision 2 gives 15.00, and ratio 0 gives 0.
     */
    private static double computeRatioAmount(final double originalValue, final int precision, final double ratio, final double divisor) {
        double ratioValue = 0;
        if (ratio > 0 && divisor > 0) {
            ratioValue = MoneyFormat.formatDigit(originalValue * ratio / divisor, precision);
        }
        return MoneyFormat.formatDigit(ratioValue, precision);
    }

    /**
     * 传什么参数,发什么指令
     */
    public static NovitusEsc buildFiscalReceipt(final FiscalReceipt receipt, final List<OrderItem> items) {

        final FiscalItemNames printInfo = new FiscalItemNames();
        if(ConfigManager.getInstance().PLSupportSpecialCharacters()){
            printInfo.initCharMap();
        }
        printInfo.initCharMap();
        // Only the two title flags and the fiscal type are set; the remaining PrintSettings
        // defaults apply when item names are formatted.
        boolean printTitle1 = ConfigManager.getInstance().getPrintTitle1();
        boolean printTitle2 = ConfigManager.getInstance().getPrintTitle2();
        final PrintSettings printSettings = new PrintSettings();
        printSettings.printTitle1 = printTitle1;
        printSettings.printTitle2 = printTitle2;
        printSettings.fiscalType = FiscalType.FISCAL_PL;

        String customer = "";
        int receiptType = 0;
        // A NIP in nipData wins and also supplies receiptType. Otherwise taxId is used and
        // receiptType stays 0, the plain receipt.
        if(receipt.nipData == null || StringUtils.isEmpty(receipt.nipData.Nip)){
            if(!StringUtils.isEmpty(receipt.taxId)){
                customer = receipt.taxId;//NIP 或 PESEL
            }
        }else {
            customer = receipt.nipData.Nip;//NIP 或 PESEL
            receiptType = receipt.nipData.receiptType;
        }

        final int precision = receipt.decimalPlaces;

        String vat = "A";

        final NovitusEsc novitusEsc = new NovitusEsc(receipt.charset);
        // Receipt type 0 sends "0;0$h" without a buyer, or the buyer number between <CR> markers;
        // a type other than 0 or 1 sends no header line.
        if (receiptType == 0) {//普通小票
            String escLine;
            if (StringUtils.isEmpty(customer)) {//顾客税号为空
                escLine = "0;0$h";
            } else {//顾客税号不为空
                escLine = "0;1;0;1$h" + "<CR>" + customer + "<CR>";
            }
            novitusEsc.escLine(escLine);
        }else if(receiptType == 1){//监制小票
            PLNipData nipData = receipt.nipData;
            String Buyer = receipt.order.orderNo;

            String Seller = "";
            String nazwa = nipData.Nazwa;
            if(!StringUtils.isEmpty(nazwa)){
                // The long company-form suffix is shortened, and then a few letters are passed
                // through BonoFilter before the name is printed.
                if(nazwa.contains("SPÓŁKA Z OGRANICZONĄ ODPOWIEDZIALNOŚCIĄ")){
                    nazwa = nazwa.replace("SPÓŁKA Z OGRANICZONĄ ODPOWIEDZIALNOŚCIĄ","sp. z o.o.");
                }
            }
            Seller = nazwa;

            BonoFilter bonoFilter = new BonoFilter();
            bonoFilter.setSpecialCharacters();
            Seller = bonoFilter.replaceSpecialCharacter(Seller, "Ł");
            Seller = bonoFilter.replaceSpecialCharacter(Seller, "Ś");
            Seller = bonoFilter.replaceSpecialCharacter(Seller, "ś");
            Seller = bonoFilter.replaceSpecialCharacter(Seller, "Ą");

            String Sello = "1;1;1;0;0;0;" + nipData.copy + ";0;0;1;0";
            // The label defaults to "Gotówka" and becomes "Karta" when payType equals the Debit or
            // Credit ordinal.
            String Paym = "Gotówka";
            if(receipt.order.payType == PayTypeEnum.Debit.ordinal() ||
                    receipt.order.payType == PayTypeEnum.Credit.ordinal()){
                Paym = "Karta";
            }
            String NipBuyer = customer;

            // Every "D" is removed from the order number before parsing, so "D000123" becomes 123
            // with the zeros dropped; a non-numeric remainder throws NumberFormatException.
            String escLine = Sello + "$h" + Long.parseLong(receipt.order.orderNo.replace("D","")) + "<CR>" +
                    nipData.Address + "<CR>" + NipBuyer + "<CR>" +
                    "<CR>" + Paym + "<CR>" +
                    "<CR>" +
                    "<CR>" +
                    Buyer + "<CR>" +
                    Seller + "<CR>";
            novitusEsc.escLine(escLine);

        }

        double totalAmount = 0;
        for (int i = 0, size = items.size(); i < size; ++i) {
            final OrderItem item = items.get(i);

            final String name = printInfo.getOrderItemPrintName(item,printSettings);
            final double vatRate = item.vatRate;

            double number = item.number;
            // Negative quantities are skipped entirely, adding neither a line nor an amount.
            if (number < 0) {
                continue;
            }

            // A fractional quantity such as 0.35 prints as one unit priced at item.total; a whole
            // quantity uses the unit price.
            boolean isDecimals = MoneyFormat.hasDecimals(MoneyFormat.formatDouble(number));

            double price;
            if (isDecimals) {//物品分量
                number = 1;
                price = item.total;
            } else {
                price = item.price;
            }
            // A zero price becomes 0.01 before rounding and ratio scaling.
            if (price == 0) {
                price = 0.01;
            }

            //单价处理
            price = MoneyFormat.formatDigit(price, precision);
            // The ratio is applied after rounding; e.g. 4.99 with multiplier 2 and divisor 1 gives
            // 9.98.
            if (receipt.useRatio) {
                price = computeRatioAmount(price, receipt.decimalPlaces, receipt.ratioMultiplier, receipt.ratioDivisor);
            }
            // With reducedVatRates off, every item is A. With it on, 8 gives B, 5 gives C, and 23
            // or any other rate gives A.
            if (!receipt.reducedVatRates || vatRate == 23) {
                vat = "A";
            } else if (vatRate == 8) {
                vat = "B";
            } else if (vatRate == 5) {
                vat = "C";
            } else {
                vat = "A";
            }

            // Each line amount is rounded before being summed, so the total equals the sum of the
            // printed lines; e.g. 2 × 9.98 adds 19.96.
            double amount = MoneyFormat.formatDigit(price * number, precision);
            totalAmount += amount;

            final String escLine;
            // resetDiscount runs on the item before discountPercent is read. A zero percent prints
            // a plain line. Otherwise the line uses basePrice, the original total and their
            // difference; e.g. basePrice 10, number 2 and amount 18 print 20.00 and 2.00.
            if (receipt.showDiscounts && item.basePrice != item.price) {
                item.resetDiscount();
                if (item.discountPercent == 0) {
                    escLine = String.format("1$l%s<CR>%s<CR>%s/%s/%s/", name, MoneyFormat.formatDouble(number), vat,
                            MoneyFormat.formatDigitToStr(price, precision),
                            MoneyFormat.formatDigitToStr(amount, precision)
                    );
                } else {
                    final double originalTotal = MoneyFormat.formatDigit(item.basePrice * number, precision);
                    escLine = String.format("1;1$l%s<CR>%s<CR>%s/%s/%s/%s/", name, MoneyFormat.formatDouble(number), vat,
                            MoneyFormat.formatDigitToStr(item.basePrice, precision),
                            MoneyFormat.formatDigitToStr(originalTotal, precision),
                            MoneyFormat.formatDigitToStr(originalTotal - amount, precision)
                    );
                }
            } else {
                escLine = String.format("1$l%s<CR>%s<CR>%s/%s/%s/", name, MoneyFormat.formatDouble(number), vat,
                        MoneyFormat.formatDigitToStr(price, precision),
                        MoneyFormat.formatDigitToStr(amount, precision)
                );
            }
            novitusEsc.escLine(escLine);

        }

        // The rounding step is scaled by the same ratio as the prices.
        double round = receipt.roundingStep;
        if (receipt.useRatio) {
            round = computeRatioAmount(receipt.roundingStep, receipt.decimalPlaces, receipt.ratioMultiplier, receipt.ratioDivisor);
        }

        final String escLine ;
        // Debit or Credit payments get the long "$x" line with the card type, total and rounding.
        // Every other payType closes with "1;0$e", the payment note, the rounding and the total.
        if(receipt.order.payType == PayTypeEnum.Debit.ordinal() ||
                receipt.order.payType == PayTypeEnum.Credit.ordinal()) {

            String roundStr = MoneyFormat.formatDigitToStr(round, precision);
            String amountStr = MoneyFormat.formatDigitToStr(totalAmount, precision);
            String cardType = "";
            if(receipt.order.payType == PayTypeEnum.Debit.ordinal()){
                cardType = "Debit";
            }else if(receipt.order.payType == PayTypeEnum.Credit.ordinal()){
                cardType = "Credit";
            }
            escLine = "0;0;1;1;0;1;0;0;1;1;0 " + "$x " + receipt.paymentNote + " <CR> <CR> <CR> <CR> <CR> <CR>" + cardType + "<CR> <CR> <CR> "
                    + amountStr + " / 0 / 0 / " + roundStr + " / 0 / 0 / 0 / 0 / 0.00 /";
        }else {
            escLine = "1;0$e" + receipt.paymentNote + "<CR>" + MoneyFormat.formatDigitToStr(round, precision) + "/" + MoneyFormat.formatDigitToStr(totalAmount, precision) + "/";
        }
        novitusEsc.escLine(escLine);//金额
        return novitusEsc;
    }


    /**
     * Sends a fixed plain receipt with one item, "bono1", at 1 × 0.01 in rate A, closed with note
     * "001".
     */
    public static NovitusEsc buildTestReceipt(String charset) {
        NovitusEsc novitusEsc = new NovitusEsc(charset);

        novitusEsc.escLine("0;0$h");

        String vat = "A";
        String name = "bono1";
        String price = "0.01";
        String amount = "0.01";
        String nubber = "1";

        String string = "1$l" + name + "<CR>" + nubber + "<CR>" + vat + "/" + price + "/" + amount + "/";//金额
        novitusEsc.escLine(string);

        String price1 = "0.01";

        String string1 = "1;0$e" + "001<CR>" + price + "/" + price1 + "/";//金额
        novitusEsc.escLine(string1);

        Log.e("POS_Fiscal", "hex\n" + novitusEsc.getHex());
        Log.e("POS_Fiscal", "esc\n" + novitusEsc.getEsc());
        return novitusEsc;
    }


    /**
     * In title and data, each "-" becomes ";" and the first two characters are dropped, e.g.
     * "xx12-34-56" becomes "12;34;56"; a value shorter than two characters throws.
     */
    public static NovitusEsc buildPeriodReport(String charset, FiscalPrintInfo fiscalPrintInfo) {
        NovitusEsc novitusEsc = new NovitusEsc(charset);

        String s = "";

        String string = fiscalPrintInfo.title;
        string = string.replace("-",";");
        string = string.substring(2);
        s = s + string + ";";

        string = fiscalPrintInfo.data;
        string = string.replace("-",";");
        string = string.substring(2);
        s = s + string + ";";

        s = s + fiscalPrintInfo.code + "#o";

        s = s + "001<CR>00A<CR>";

        novitusEsc.escLine(s);

        Log.e("POS_Fiscal", "hex\n" + novitusEsc.getHex());
        Log.e("POS_Fiscal", "esc\n" + novitusEsc.getEsc());
        return novitusEsc;
    }

    /**
     * A date split on "-" keeps characters 2 to 4 of its first part plus the other two parts, e.g.
     * "abcd-ef-gh" becomes "1;cd;ef;gh#r". An empty date sends a bare "#r", and fewer than three
     * parts throws.
     */
    public static NovitusEsc buildDateReport(String charset, String date) {
        NovitusEsc novitusEsc = new NovitusEsc(charset);
        String s = "";
        if(!StringUtils.isEmpty(date)){
            String[] split = date.split("-");
            date = split[0].substring(2,4) + ";" + split[1] + ";" + split[2];
            s = "1;" + date + "#r";
        }else {
            s = "#r";
        }
        novitusEsc.escLine(s);

        Log.e("POS_Fiscal", "hex\n" + novitusEsc.getHex());
        Log.e("POS_Fiscal", "esc\n" + novitusEsc.getEsc());
        return novitusEsc;
    }

    //结关
    public static NovitusEsc buildDailyClose(String charset) {
        NovitusEsc novitusEsc = new NovitusEsc(charset);

        // The daily close is the single line "0$e".
        String firstEscLine = "0$e";
        novitusEsc.escLine(firstEscLine);

        Log.e("POS_Fiscal", "hex\n" + novitusEsc.getHex());
        Log.e("POS_Fiscal", "esc\n" + novitusEsc.getEsc());
        return novitusEsc;
    }

    //状态请求
    public static NovitusEsc buildStatusRequest(String charset) {
        NovitusEsc novitusEsc = new NovitusEsc(charset);
        String firstEscLine = "1$d";
        // Added through escLineNoCheck, not the escLine used by every other builder.
        novitusEsc.escLineNoCheck(firstEscLine);

        Log.e("POS_Fiscal", "hex\n" + novitusEsc.getHex());
        Log.e("POS_Fiscal", "esc\n" + novitusEsc.getEsc());
        return novitusEsc;
    }
}
