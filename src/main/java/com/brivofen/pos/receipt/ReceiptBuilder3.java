/*
 * Turns one order into the ordered list of ReceiptInfo entries that make up its printed receipt,
 * with labels taken from settings and preferences and the built-in defaults used when those are
 * empty. buildReceipt adds entries from top to bottom: logo and header, then order identity, then
 * either a short price-less body or item lines with totals, payments and VAT groups, then memo,
 * footer, voucher and coupon codes, barcodes and a signature block. Barcode and QR images are
 * written once as PNG files in the image directory and then reused, and the entry that uses one
 * carries its path behind a BAR_ or QR_ prefix. The build also writes back onto the order it is
 * given (payInfo, vatRateGroups, totalNumber, saleOrderId, sometimes totalPayable, and
 * printNoPrice) and onto printPrefix.taxPrice. getPosTicketText supplies cached labels, while
 * formatMoney and formatAmount produce every amount string.
 */
package com.brivofen.pos.receipt;

import barcode.core.image.encode.BarcodeEncoder;
import android.graphics.Bitmap;

import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.api.bean.VoucherBean;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PrintParameter;
import com.brivofen.pos.bean.PrintPrefix;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.bean.ReceiptItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.ReceiptBuilder;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.pos2.bean.VatRateGroup;
import com.brivofen.printer.graphic.QrCodeWriter;
import com.priratix.meal.global.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ReceiptBuilder3 {

    /**
     * Label prefixes loaded from ConfigManager by every constructor; buildReceipt appends the
     * rounded tax rate to its taxPrice text.
     */
    private PrintPrefix printPrefix;

    /**
     * Optional print options; stays null with the no-argument constructor, which makes
     * buildReceipt print the payment lines and skip the order barcode in price-less mode.
     */
    private PrintParameter printParameter;

    public ReceiptBuilder3() {
        loadPrintPrefix();
    }

    public ReceiptBuilder3(PrintParameter printParameter) {
        loadPrintPrefix();
        this.printParameter = printParameter;
    }

    private void loadPrintPrefix() {
        printPrefix = ConfigManager.getInstance().getPrintPrefix();
    }

    /**
     * Returns the entries in print order for the given order, which must not be null because its
     * fields are read throughout. A price-less order (printNoPrice) gets no item, total, payment,
     * VAT, voucher, coupon or ticket-barcode entries, but it still gets memo, footer, total
     * barcode and signature entries when those apply.
     */
    public final List<ReceiptInfo> buildReceipt(Order order) {
        //========================================================================
        //      PREPARE
        //========================================================================
        String payableText;
        String totalText;
        String[] tsArr;
        boolean printTicketBarcode;

        // Preference store used by getPosTicketText to cache labels once they have been resolved
        // from settings or defaults.
        final SharePreferenceUtils printPrefs = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");

        final SettingHelper settings = SettingHelper.getInstance();

        TextPadUtil textPadUtil = new TextPadUtil();

        boolean isShowSaler = SettingHelper.getSettingBoolean("PosTicketPrintSaler", true);

        final String currency = KFTApplication.getInstance().replaceCurrency(order.currency);

        final List<ReceiptInfo> receiptInfos = new ArrayList<>();

        TitleHelper titleHelper = new TitleHelper();
        int showTitleMode = KFTApplication.getInstance().getShowTitleMode();

        ReceiptBuilder receiptBuilder = new ReceiptBuilder();

        boolean isShowNumber = SettingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);

        final String POSTicketCompanyName = SettingHelper.getSettingValue("PosTicketCompanyName", "");
        final String POSTicketCompanyAddress = SettingHelper.getSettingValue("PosTicketCompanyAddress", "");
        final String POSTicketContact = SettingHelper.getSettingValue("PosTicketContact", "");
        final String POSTicketPhone = SettingHelper.getSettingValue("PosTicketPhone", "");
        final String POSTicketWelcome = SettingHelper.getSettingValue("PosTicketWelcome", "");
        final String POSTicketNO = SettingHelper.getSettingValue("PosTicketNO", "");
        String POSTicketEnd = SettingHelper.getSettingValue("PosTicketEnd", "");

        //region LOGO
        if (ConfigManager.getInstance().printLogo()) {
            File logoFile = ConfigManager.getInstance().getAppMallLogo();
            if (null != logoFile && logoFile.exists()) {
                // The logo becomes an entry whose first text is the logo file path behind a LOGO_
                // prefix, the same path-with-prefix form used for the BAR_ and QR_ images further
                // down.
                final ReceiptInfo info = ReceiptBuilder.fromTexts("LOGO_" + logoFile.getPath(), null, null);
                receiptInfos.add(info);
            }
        }
        //endregion

        String ticketNoLabel;
        // An empty PosTicketNO setting falls back to "NO.", so the order number line below always
        // has a label.
        if (StringUtils.isEmpty(POSTicketNO)) {
            ticketNoLabel = "NO.";
        } else {
            ticketNoLabel = POSTicketNO;
        }

        //region tax
        if (order.payInfo == null) {
            PayInfo payInfo = new PayInfo();
            payInfo.total = order.total;
            payInfo.vatRate = order.vat;
            payInfo.totalPay = order.totalPayable;
            payInfo.totalVatPrice = order.totalVatPrice;
            payInfo.totalPricePreTax = order.total - order.totalVatPrice;
            order.payInfo = payInfo;
        }

        // The rate is rounded up to a whole number, e.g. 4.2 becomes 5, and a zero rate leaves
        // taxRateNum at 0.
        double taxRateNum = 0;
        if (order.payInfo.vatRate != 0) {
            taxRateNum = (int) Math.ceil(Math.abs(order.payInfo.vatRate));
        }

        // Because taxRateNum is a double, the suffix prints with a decimal, e.g. "(5.0%)". It is
        // added to the field on printPrefix, not to a local copy.
        if (taxRateNum > 0) {
            printPrefix.taxPrice = printPrefix.taxPrice + "(" + taxRateNum + "%)";
        }
        //endregion

        //region ticket number
        if (!StringUtils.isEmpty(order.soId) && KFTApplication.getInstance().appPrefs().getBoolean("PosTicketBigNum", false)) {
            // Only the part between the first and second hyphen is printed large; for "A-123-7"
            // that is "123". An soId without a hyphen prints whole.
            String[] split = order.soId.split("-");
            String tempStr = split.length > 1 ? split[1] : order.soId;
            ReceiptInfo info = ReceiptBuilder.fromTextStyled(tempStr, 17, 20, true);
            receiptInfos.add(info);
        }
        //endregion

        //region company info
        if (!StringUtils.isEmpty(POSTicketCompanyName)) {
            ReceiptInfo info = ReceiptBuilder.fromTextStyled(POSTicketCompanyName, 17, 20, true);
            receiptInfos.add(info);
        }
        receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
        // Tracks whether any address, contact, phone or welcome line was added, so that a single
        // blank separator follows that block only when it has content.
        boolean isNewLine = false;
        if (!StringUtils.isEmpty(POSTicketCompanyAddress)) {
            ReceiptInfo info = ReceiptBuilder.fromTextAligned(POSTicketCompanyAddress, 17);
            receiptInfos.add(info);
            isNewLine = true;
        }
        if (!StringUtils.isEmpty(POSTicketContact)) {
            ReceiptInfo info = ReceiptBuilder.fromTextAligned(POSTicketContact, 17);
            receiptInfos.add(info);
            isNewLine = true;
        }

        if (!StringUtils.isEmpty(POSTicketPhone)) {
            ReceiptInfo info = ReceiptBuilder.fromTextAligned(POSTicketPhone, 17);
            receiptInfos.add(info);
            isNewLine = true;
        }

        if (!StringUtils.isEmpty(POSTicketWelcome)) {
            // Welcome text splits only on the literal "<br>" marker; each piece becomes its own
            // line, while plain newlines stay inside a piece.
            tsArr = POSTicketWelcome.split("<br>");
            if (tsArr.length > 0) {
                for (int i = 0; i < tsArr.length; i++) {
                    ReceiptInfo info = ReceiptBuilder.fromTextAligned(tsArr[i], 17);
                    receiptInfos.add(info);
                }
            }
            isNewLine = true;
        }

        if (isNewLine) {
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
        }
        //endregion

        //region saler
        String son = "";
        if (isShowSaler) {
            son = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
            // this account is never printed as saler
            if (son.equalsIgnoreCase("2046")) {
                son = "";
            }
        }
        // The printed time is the moment the receipt is built, not a time stored on the order, and
        // it shares one entry with the account name, which stays empty when the saler setting is
        // off.
        String curDate = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        ReceiptInfo info1 = ReceiptBuilder.fromTexts(curDate, son, null);
        receiptInfos.add(info1);
        //endregion

        //region order no
        String orderNo = "";
        // An order without an orderNo is identified by its ticketNo instead; the label and a colon
        // are then put in front, e.g. "NO.:" followed by the number.
        if (order == null || StringUtils.isEmpty(order.orderNo)) {
            orderNo = order.ticketNo;
        } else {
            orderNo = order.orderNo;
        }
        if (!StringUtils.isEmpty(ticketNoLabel)) {
            orderNo = ticketNoLabel + ":" + orderNo;
        }
        ReceiptInfo info3 = null;
        // printFormList adds "-list" as the second text of the order number entry; the number text
        // itself is the same either way.
        if (order.printFormList) {
            info3 = ReceiptBuilder.fromTexts(orderNo, "-list", null);
        } else {
            info3 = ReceiptBuilder.fromTexts(orderNo, null, null);
        }
        receiptInfos.add(info3);
        //endregion

        //region so id
        if (!StringUtils.isEmpty(order.soId)) {
            info3 = ReceiptBuilder.fromTexts("soId:" + order.soId, null, null);
            receiptInfos.add(info3);
        }
        //endregion

        //region vip info
        if (!StringUtils.isEmpty(order.vipId)) {
            // Missing VIP name or phone become empty strings, so a VIP with neither still prints
            // the id in full-width brackets followed by a single space.
            String vipName = StringUtils.isEmpty(order.vipName) ? "" : order.vipName;
            vipName += " ";
            vipName += StringUtils.isEmpty(order.vipPhone) ? "" : order.vipPhone;
            info3 = ReceiptBuilder.fromTexts("VIP:（" + order.vipId + "）" + vipName, null, null);
            receiptInfos.add(info3);
        }
        //endregion

        //region desk id
        String deskTitle = null;
        // A deskId that is not a number, or any failure in the lookup, leaves deskTitle null, so
        // no desk line is printed and the build continues.
        try {
            if (!StringUtils.isEmpty(order.deskId)) {
                Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (null != desk) {
                    // The desk line combines the localized desk label, the stored desk id and the
                    // desk title, as label:id-title.
                    deskTitle = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
                }
            }
        } catch (Exception e) {
            deskTitle = null;
        }
        if (!StringUtils.isEmpty(deskTitle)) {
            info3 = ReceiptBuilder.fromTexts(deskTitle, null, null);
            receiptInfos.add(info3);
        }
        //endregion

        if (!StringUtils.isEmpty(order.orderNo)) {
            Order oldOrder = OrderDBHelper.getInstance().getOrder(order.orderNo);
            if (oldOrder != null) {
                if (oldOrder.saleOrderId > 0) {
                    order.saleOrderId = oldOrder.saleOrderId;
                }
            }
        }

        //region totals
        totalText = getPosTicketText(printPrefs, "PosTicketTotal", "Total:");
        payableText = getPosTicketText(printPrefs, "PosTicketPayable", "应收:");
        //endregion

        ReceiptInfo info;

        // Price-less mode replaces the whole priced section with a blank line, an optional order
        // barcode and an empty entry.
        boolean printNoPrice = order.printNoPrice;
        if (printNoPrice) {
            String orderNoTemp;
            boolean printOrderBarcode;
            String orderBarPath;

            receiptInfos.add(ReceiptBuilder.fromTextAligned(" ", 17));

            printOrderBarcode = false;
            // The order barcode here is governed only by printParameter, unlike the ticket barcode
            // further down, which reads the EnablePrintTicketBarcode preference.
            if (printParameter != null) {
                printOrderBarcode = printParameter.printTicketBarcode;
            }
            orderNoTemp = order.orderNo;
            if (StringUtils.isEmpty(orderNoTemp)) {
                orderNoTemp = order.ticketNo;
            }
            if (printOrderBarcode && !StringUtils.isEmpty(orderNoTemp)) {
                orderBarPath = ensureBarcodeImage(orderNoTemp);
                if (!StringUtils.isEmpty(orderBarPath)) {
                    receiptInfos.add(ReceiptBuilder.fromTexts("BAR_" + orderBarPath, null, null));
                }
            }

            receiptInfos.add(ReceiptBuilder.emptyReceipt());
        } else {
            // Paid orders and soIds starting with "Vs" print the stored order items and the
            // order's own VAT groups; every other order prints the current pre-sale list with VAT
            // groups taken from preVatRateGroups.
            if (order.status == OrderStateEnum.PAID.ordinal() || (!StringUtils.isEmpty(order.soId) && order.soId.startsWith("Vs"))) {
                //region vat info for paid order
                List<VatRateGroup> vatRateGroups = new ArrayList<>();
                // One group is added for each of the four fixed rates with a non-zero amount, in
                // the order 27, 18, 10, 5; groups with a zero amount are left out of the list.
                if (order.vatRate27 != 0) {
                    VatRateGroup vatRateGroup27 = new VatRateGroup(27, order.vatRate27);
                    vatRateGroups.add(vatRateGroup27);
                }
                if (order.vatRate18 != 0) {
                    VatRateGroup vatRateGroup18 = new VatRateGroup(18, order.vatRate18);
                    vatRateGroups.add(vatRateGroup18);
                }
                if (order.vatRate10 != 0) {
                    VatRateGroup vatRateGroup10 = new VatRateGroup(10, order.vatRate10);
                    vatRateGroups.add(vatRateGroup10);
                }
                if (order.vatRate5 != 0) {
                    VatRateGroup vatRateGroup5 = new VatRateGroup(5, order.vatRate5);
                    vatRateGroups.add(vatRateGroup5);
                }
                order.vatRateGroups = vatRateGroups;
                //endregion

                //region order item
                List<OrderItem> itemList = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
                double tempOTotal;
                double tempNum;

                tempOTotal = 0;
                tempNum = 0;
                // With no items, no item lines are printed and the totals stay at 0, so
                // totalNumber becomes 0 and, when withoutPay is set, totalPayable becomes 0 as
                // well.
                if (!ListUtils.isEmpty(itemList)) {
                    receiptInfos.add(ReceiptBuilder.emptyReceipt());
                    OrderItem tempOI;
                    String pricePadStr;
                    String packStr = KFTApplication.getInstance().getString(R.string.pack);
                    for (int j = 0; j < itemList.size(); j++) {
                        tempOI = itemList.get(j);
                        // Running totals use the unit price times the quantity, e.g. 2.5 x 4.00
                        // adds 10.00 to tempOTotal and 2.5 to tempNum.
                        tempOTotal += tempOI.price * tempOI.number;
                        tempNum += tempOI.number;
                        pricePadStr = "";
                        // The label is the combined product title from TitleHelper; the title
                        // starts as the product number when numbers are shown and then collects
                        // the return, gift and pack markers.
                        String label = TitleHelper.combinedTitleForOrderItem(tempOI, showTitleMode, "/");
                        String title = "";
                        if (isShowNumber) {
                            title = tempOI.productNumber;
                        }
                        if (tempOI.isReturn == 1 && tempOI.returnBad == 1) {
                            title += "[X]";
                        }

                        if (tempOI.isGift == 1) {
                            title += " " + KFTApplication.getInstance().getString(R.string.gift);
                        }

                        boolean isPack;
                        isPack = false;
                        // An item counts as packed when its memo contains the text "pack", which
                        // adds the localized pack word in square brackets to the title.
                        if (!StringUtils.isEmpty(tempOI.memo) && tempOI.memo.contains("pack")) {
                            isPack = true;
                        }
                        if (isPack) {
                            title += "[" + packStr + "]";
                        }
                        String itemNumber = "X " + MoneyFormat.formatDouble(tempOI.number);
                        String itemPrice = formatMoney(currency, tempOI.price);
                        String itemTotal = formatMoney(currency, tempOI.price * tempOI.number);
                        // The unit price is padded to 14 characters so that a discount percent
                        // appended later starts at a fixed column.
                        pricePadStr = TextPadUtil.padRight(itemPrice, 14);
                        String sizeClr = "";
                        // Colour and size are joined with "/", e.g. "Red" and "M" give "Red/M",
                        // and the result goes on a second line under the label; either one alone
                        // prints without the slash.
                        if (StringUtils.isEmpty(tempOI.color)) {
                            sizeClr = "";
                        } else {
                            sizeClr = tempOI.color;
                        }
                        if (!StringUtils.isEmpty(tempOI.size)) {
                            if (!StringUtils.isEmpty(sizeClr)) {
                                sizeClr += "/";
                            }
                            sizeClr += tempOI.size;
                        }
                        if (!StringUtils.isEmpty(sizeClr)) {
                            label += "\n" + sizeClr;
                        }
                        //item title
                        if (!isShowNumber || !title.equalsIgnoreCase(label)) {
                            info = ReceiptBuilder.fromTexts(label, null, null);
                            receiptInfos.add(info);
                        }
                        //discounted item: number line with the base price
                        if (tempOI.basePrice > 0 && tempOI.price < tempOI.basePrice) {
                            title = TextPadUtil.padRight(title, 18) + "(" + formatMoney(currency, tempOI.basePrice) + ")";
                            if (tempOI.discountPercent != 0) {
                                pricePadStr += TextPadUtil.padLeft(MoneyFormat.formatDouble(tempOI.discountPercent) + "%");
                            }
                            info = ReceiptBuilder.fromTexts(title, null, null);
                            receiptInfos.add(info);
                        } else if (!StringUtils.isEmpty(title)) {
                            info = ReceiptBuilder.fromTexts(title, null, null);
                            receiptInfos.add(info);
                        }
                        // Each item ends with one two-column entry: the quantity, e.g. "X 2",
                        // padded to 8, then two spaces and the padded unit price on one side, and
                        // the line total on the other.
                        info = ReceiptBuilder.fromItems(new ReceiptItem(
                                        ReceiptBuilder.padText(false, itemNumber, 8, 0) + "  " + pricePadStr),
                                new ReceiptItem(itemTotal), null);
                        receiptInfos.add(info);
                    }
                }
                // The int cast drops the fraction, e.g. 2.5 + 1 items gives a totalNumber of 3,
                // not 4.
                order.totalNumber = (int) tempNum;
                // For orders marked withoutPay, the payable amount is replaced by the sum of the
                // printed lines, and that value feeds the total, payable and barcode lines further
                // down.
                if (order.withoutPay) {
                    order.totalPayable = tempOTotal;
                }

                receiptInfos.add(ReceiptBuilder.emptyReceipt());

                //region order summary
                double vatPrice;
                // The subtotal entry pairs the item count with the label and the number of
                // distinct lines, so 3 pieces over 2 lines show 3 next to the label and 2.
                String itemNo = SettingHelper.getSettingValue("PosTicketSubItems", "");
                if (StringUtils.isEmpty(itemNo)) {
                    itemNo = "小计:";
                }
                info = ReceiptBuilder.fromTexts(MoneyFormat.formatDouble(order.totalNumber), itemNo + " " + itemList.size(), null);
                receiptInfos.add(info);

                // Since payInfo was filled in near the top, this choice turns on totalVatPrice
                // alone; the stored pre-tax and VAT amounts are printed as they are, with no
                // recomputation.
                if (order.payInfo != null && order.payInfo.totalVatPrice > 0) {
                    info = ReceiptBuilder.fromTexts("", printPrefix.preTaxPrice + ":" + formatMoney(currency, order.payInfo.totalPricePreTax), null);
                    receiptInfos.add(info);
                    info = ReceiptBuilder.fromTexts("", printPrefix.taxPrice + ":" + formatMoney(currency, order.payInfo.totalVatPrice), null);
                    receiptInfos.add(info);
                } else {
                    if (taxRateNum > 0) {
                        // Without a stored VAT amount, the split is taken from the rounded rate:
                        // total 127 at 27% gives 127 x 100 / 127 = 100 pre-tax and 127 - 100 = 27
                        // VAT, each rounded by SaleCurrency.
                        double preTaxPrice = SaleCurrency.getInstance().roundAmount(order.total * 100.0 / (100.0 + taxRateNum));
                        vatPrice = SaleCurrency.getInstance().roundAmount(order.total - preTaxPrice);
                        info = ReceiptBuilder.fromTexts("", printPrefix.preTaxPrice + ":" + formatMoney(currency, preTaxPrice), null);
                        receiptInfos.add(info);
                        info = ReceiptBuilder.fromTexts("", printPrefix.taxPrice + ":" + formatMoney(currency, vatPrice), null);
                        receiptInfos.add(info);
                    }
                }
                //endregion
            } else {
                //region vat info
                order.vatRateGroups = OrderDBHelper.getInstance().preVatRateGroups();
                //endregion

                //region prepare pre-sale data
                List<PreSaleItem> preList = DBHelper.getInstance().getPreSaleList(0, 9999).data;
                //endregion

                //region prepare pre-sale text
                double tempOTotal;
                double tempNum;

                tempOTotal = 0;
                tempNum = 0;
                if (!ListUtils.isEmpty(preList)) {
                    receiptInfos.add(ReceiptBuilder.emptyReceipt());
                    PreSaleItem tempPreSaleItem;
                    String pricePadStr;
                    String packStr = KFTApplication.getInstance().getString(R.string.pack);
                    for (int j = 0; j < preList.size(); j++) {
                        tempPreSaleItem = preList.get(j);
                        tempOTotal += tempPreSaleItem.price * tempPreSaleItem.number;
                        tempNum += tempPreSaleItem.number;

                        pricePadStr = "";
                        String label = TitleHelper.combinedTitleForSaleItem(tempPreSaleItem, showTitleMode, "/");
                        String title = "";
                        if (isShowNumber) {
                            title = tempPreSaleItem.productNumber;
                        }
                        if (tempPreSaleItem.isReturn == 1 && tempPreSaleItem.returnBad == 1) {
                            title += "[X]";
                        }

                        if (tempPreSaleItem.isGift == 1) {
                            title += " " + KFTApplication.getInstance().getString(R.string.gift);
                        }

                        boolean isPack;
                        isPack = false;
                        if (!StringUtils.isEmpty(tempPreSaleItem.memo) && tempPreSaleItem.memo.contains("pack")) {
                            isPack = true;
                        }
                        if (isPack) {
                            title += "[" + packStr + "]";
                        }
                        String itemNumber = "X " + MoneyFormat.formatDouble(tempPreSaleItem.number);
                        String itemPrice = formatMoney(currency, tempPreSaleItem.price);
                        String itemTotal = formatMoney(currency, tempPreSaleItem.price * tempPreSaleItem.number);
                        pricePadStr = TextPadUtil.padRight(itemPrice, 14);
                        String sizeClr = "";
                        if (StringUtils.isEmpty(tempPreSaleItem.color)) {
                            sizeClr = "";
                        } else {
                            sizeClr = tempPreSaleItem.color;
                        }
                        if (!StringUtils.isEmpty(tempPreSaleItem.size)) {
                            if (!StringUtils.isEmpty(sizeClr)) {
                                sizeClr += "/";
                            }
                            sizeClr += tempPreSaleItem.size;
                        }
                        if (!StringUtils.isEmpty(sizeClr)) {
                            label += "\n" + sizeClr;
                        }
                        //item title
                        if (!isShowNumber || !title.equalsIgnoreCase(label)) {
                            info = ReceiptBuilder.fromTexts(label, null, null);
                            receiptInfos.add(info);
                        }
                        //discounted item: number line with the base price
                        if (tempPreSaleItem.basePrice > 0 && tempPreSaleItem.price < tempPreSaleItem.basePrice) {
                            // Unlike the paid branch, the padded discount title goes into its own
                            // variable, so title itself is not changed.
                            String discountTitle = TextPadUtil.padRight(title, 18) + "(" + formatMoney(currency, tempPreSaleItem.basePrice) + ")";
                            if (tempPreSaleItem.discountPercent != 0) {
                                pricePadStr += TextPadUtil.padLeft(MoneyFormat.formatDouble(tempPreSaleItem.discountPercent) + "%");
                            }
                            info = ReceiptBuilder.fromTexts(discountTitle, null, null);
                            receiptInfos.add(info);
                        } else if (!StringUtils.isEmpty(title)) {
                            info = ReceiptBuilder.fromTexts(title, null, null);
                            receiptInfos.add(info);
                        }
                        info = ReceiptBuilder.fromItems(new ReceiptItem(
                                        ReceiptBuilder.padText(false, itemNumber, 8, 0) + "  " + pricePadStr),
                                new ReceiptItem(itemTotal), null);
                        receiptInfos.add(info);
                    }
                }
                order.totalNumber = (int) tempNum;
                if (order.withoutPay) {
                    order.totalPayable = tempOTotal;
                }
                //endregion

                receiptInfos.add(ReceiptBuilder.emptyReceipt());

                //region order summary
                double vatPrice;
                String itemNo = SettingHelper.getSettingValue("PosTicketSubItems", "");
                if (StringUtils.isEmpty(itemNo)) {
                    itemNo = "小计:";
                }
                info = ReceiptBuilder.fromTexts(MoneyFormat.formatDouble(order.totalNumber), itemNo + " " + preList.size(), null);
                receiptInfos.add(info);

                if (order.payInfo != null && order.payInfo.totalVatPrice > 0) {
                    info = ReceiptBuilder.fromTexts("", printPrefix.preTaxPrice + ":" + formatMoney(currency, order.payInfo.totalPricePreTax), null);
                    receiptInfos.add(info);
                    info = ReceiptBuilder.fromTexts("", printPrefix.taxPrice + ":" + formatMoney(currency, order.payInfo.totalVatPrice), null);
                    receiptInfos.add(info);
                } else {
                    if (taxRateNum > 0) {
                        double preTaxPrice = SaleCurrency.getInstance().roundAmount(order.total * 100.0 / (100.0 + taxRateNum));
                        vatPrice = SaleCurrency.getInstance().roundAmount(order.total - preTaxPrice);
                        info = ReceiptBuilder.fromTexts("", printPrefix.preTaxPrice + ":" + formatMoney(currency, preTaxPrice), null);
                        receiptInfos.add(info);
                        info = ReceiptBuilder.fromTexts("", printPrefix.taxPrice + ":" + formatMoney(currency, vatPrice), null);
                        receiptInfos.add(info);
                    }
                }
                //endregion
            }

            //region reduction
            if (order.wipedReduction > 0) {
                info = ReceiptBuilder.fromTexts(" ", KFTApplication.getInstance().appPrefs().getString("posTicketReduction", "reduction:") + formatMoney(currency, order.wipedReduction), null);
                receiptInfos.add(info);
            }
            //endregion

            //region wiped change
            if (order.wipedChange > 0) {
                String wipedChangeLabel = SettingHelper.getSettingValue("PosTicketWipedChange", "");
                if (StringUtils.isEmpty(wipedChangeLabel)) {
                    wipedChangeLabel = "减免:";
                }
                info = ReceiptBuilder.fromTexts(" ", wipedChangeLabel + formatMoney(currency, order.wipedChange), null);
                receiptInfos.add(info);
            }
            //endregion

            //region voucher
            if (order.voucherTotal > 0) {
                String voucherLabel = SettingHelper.getSettingValue("PosTicketVOUCHER", "");
                if (StringUtils.isEmpty(voucherLabel)) {
                    voucherLabel = KFTApplication.getInstance().getString(R.string.voucher) + ":";
                }
                info = ReceiptBuilder.fromTexts(" ", voucherLabel + formatMoney(currency, order.voucherTotal), null);
                receiptInfos.add(info);
            }
            //endregion

            //region coupon and total
            if (order.couponPrice > 0) {
                String couponLabel = SettingHelper.getSettingValue("PosTicketCoupon", "");
                if (StringUtils.isEmpty(couponLabel)) {
                    couponLabel = "优惠券:";
                }
                info = ReceiptBuilder.fromTexts(" ", couponLabel + formatMoney(currency, order.couponPrice), null);
                receiptInfos.add(info);
            }
            // The total line always prints in the priced branch, even for a zero or negative
            // payable amount.
            info = ReceiptBuilder.fromTexts("", totalText + formatMoney(currency, order.totalPayable), null);
            receiptInfos.add(info);
            //endregion

            //region payable
            receiptInfos.add(ReceiptBuilder.emptyReceipt());
            String textTemp = "";
            // The payable amount uses formatAmount with a fixed 2 decimals and the order currency
            // after it, unlike formatMoney, which is used for the total line just above.
            textTemp = payableText + " " + formatAmount(currency, order.totalPayable, 2);
            info = ReceiptBuilder.fromTextStyled(textTemp, 5, 20, true);
            receiptInfos.add(info);
            //endregion

            double change = 1;
            String orderCurrency = currency;
            String changeCurrency = "";
            int changeDecimals = 2;
            boolean isChangeCur = false;
            // A different paid currency switches the payment and change amounts to the paid
            // currency's decimals. The rate itself is only printed; amounts are not multiplied by
            // it here.
            if (!StringUtils.isEmpty(order.paidCurrencyName) && !order.paidCurrencyName.equalsIgnoreCase(currency)) {
                isChangeCur = true;
                orderCurrency = order.paidCurrencyName;
                changeDecimals = order.paidCurrencyDecimals;
                changeCurrency = order.paidCurrencyCode;
                change = order.paidCurrencyRate;
            }

            // Payment and change lines are left out only when printParameter asks for printing
            // without pay; a null printParameter prints them.
            if (printParameter == null || !printParameter.printWithoutPay) {
                //region payments
                textTemp = getPosTicketText(printPrefs, "PosTicketCash", "现金:");
                // In another currency, cash takes two lines: the paid amount with that currency's
                // code, decimals and name, then an exchange-rate line such as "1FT=<rate>EUR" with
                // no label text.
                if (order.finPay > 0) {
                    String finPayTemp = "";
                    if (isChangeCur) {
                        finPayTemp = changeCurrency + formatAmount(orderCurrency, order.finPay, changeDecimals);
                        info = ReceiptBuilder.fromTexts("", finPayTemp, null);
                        receiptInfos.add(info);
                        // exchange rate on the left, nothing on the right
                        finPayTemp = "1" + currency + "=" + MoneyFormat.formatDouble(change) + orderCurrency;
                        textTemp = "";
                    } else {
                        finPayTemp = "";
                        textTemp = textTemp + formatAmount(currency, order.finPay, changeDecimals);
                    }
                    info = ReceiptBuilder.fromTexts(finPayTemp, textTemp, null);
                    receiptInfos.add(info);
                }
                if (order.cardPay > 0) {
                    textTemp = getPosTicketText(printPrefs, "PosTicketCard", "刷卡:");
                    // The card label depends on payType: debit, credit and VIP card use a setting
                    // and then a localized string, AliPay and WXPay use localized strings only,
                    // and any other type keeps the PosTicketCard label.
                    if (order.payType == PayTypeEnum.Debit.ordinal()) {
                        textTemp = SettingHelper.getSettingValueOrEmpty("PosTicketDebitCardPay");
                        if (StringUtils.isEmpty(textTemp)) {
                            textTemp = KFTApplication.getInstance().getString(R.string.pay_debit_card);
                        }
                    } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                        textTemp = SettingHelper.getSettingValueOrEmpty("PosTicketCreditCardPay");
                        if (StringUtils.isEmpty(textTemp)) {
                            textTemp = KFTApplication.getInstance().getString(R.string.pay_credit_card);
                        }
                    } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                        textTemp = SettingHelper.getSettingValueOrEmpty("PosTicketVipCard");
                        if (StringUtils.isEmpty(textTemp)) {
                            textTemp = KFTApplication.getInstance().getString(R.string.pay_vip_card);
                        }
                    } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                        textTemp = KFTApplication.getInstance().getString(R.string.pay_alipay);
                    } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                        textTemp = KFTApplication.getInstance().getString(R.string.pay_wxpay);
                    }
                    if (StringUtils.isEmpty(textTemp)) {
                        textTemp = "刷卡:";
                    }
                    // The card amount uses the order currency name but the decimals chosen for a
                    // paid currency, e.g. 3 decimals when the paid currency has 3.
                    textTemp += formatAmount(currency, order.cardPay, changeDecimals);
                    info = ReceiptBuilder.fromTextAligned(textTemp, 5);
                    receiptInfos.add(info);
                    if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                        String balanceLabel = SettingHelper.getSettingValueOrEmpty("PosTicketClubCardBalance");
                        if (StringUtils.isEmpty(balanceLabel)) {
                            balanceLabel = "会员卡余额:";
                        }
                        String finalLabel = SettingHelper.getSettingValueOrEmpty("PosTicketClubCardFinal");
                        if (StringUtils.isEmpty(finalLabel)) {
                            finalLabel = "结余:";
                        }
                        // The VIP balance lines print only for a positive balance and use the VIP
                        // card's own currency and decimals; the remaining balance is balance minus
                        // the card payment, e.g. 100 - 30 = 70.
                        double balance = order.balance;
                        if (balance > 0) {
                            info = ReceiptBuilder.fromTextAligned(balanceLabel + formatAmount(order.vipCurrencyName, balance, order.vipCurrencyDecimals), 5);
                            receiptInfos.add(info);
                            info = ReceiptBuilder.fromTextAligned(finalLabel + formatAmount(order.vipCurrencyName, balance - order.cardPay, order.vipCurrencyDecimals), 5);
                            receiptInfos.add(info);
                        }
                    }
                }
                textTemp = getPosTicketText(printPrefs, "PosTicketChange", "找零:");

                // The change line is printed only when the payable amount is not negative and the
                // change is not zero.
                if (order.totalPayable < 0 || order.changerCur == 0) {

                } else {
                    textTemp = textTemp + " " + formatAmount(currency, order.changerCur, changeDecimals);
                    info = ReceiptBuilder.fromTextStyled(textTemp, 5, 20, true);
                    receiptInfos.add(info);
                }
                //endregion
            }

            receiptInfos.add(ReceiptBuilder.emptyReceipt());

            // VAT groups come from whichever branch ran above; a group prints only with a positive
            // rate and a non-zero total, as the rate with "%" next to its amount.
            if (!ListUtils.isEmpty(order.vatRateGroups)) {
                VatRateGroup vatRateGroup;
                for (int i = 0; i < order.vatRateGroups.size(); i++) {
                    vatRateGroup = order.vatRateGroups.get(i);
                    if (vatRateGroup.vatRate <= 0 || vatRateGroup.total == 0) {
                        continue;
                    }
                    // The VAT group amounts are in the order currency with 2 decimals, like the
                    // payable line.
                    info = ReceiptBuilder.fromTexts(MoneyFormat.formatDouble(vatRateGroup.vatRate) + "%", formatAmount(currency, vatRateGroup.total, 2), null);
                    receiptInfos.add(info);
                }
            }
        }
        //region remarks
        if (!StringUtils.isEmpty(order.memo)) {
            // payableText is reused here as a scratch variable for the memo label, which falls
            // back to its default when the setting is empty.
            payableText = SettingHelper.getSettingValueOrEmpty("PosTicketMemo");
            info = ReceiptBuilder.fromTexts(" ", (StringUtils.isEmpty(payableText) ? "备注:" : payableText) + order.memo, null);
            receiptInfos.add(info);
        }
        //endregion

        //region ticket footer
        if (!StringUtils.isEmpty(POSTicketEnd)) {
            // Newlines in the footer are first turned into "<br>", so both separators start a new
            // centred line, unlike the welcome text, which splits on "<br>" alone.
            POSTicketEnd = POSTicketEnd.replace("\n", "<br>");
            tsArr = POSTicketEnd.split("<br>");
            if (tsArr.length > 0) {
                for (int i = 0; i < tsArr.length; i++) {
                    info = ReceiptBuilder.fromTextAligned(tsArr[i], 17);
                    receiptInfos.add(info);
                }
            }
        }
        //endregion

        if (!printNoPrice) {
            //region VoucherBar
            if (!StringUtils.isEmpty(order.voucherId)) {
                // The VoucherBean only carries the order's voucher price and id into the printed
                // lines; nothing else reads it here.
                VoucherBean voucherBean = new VoucherBean();
                voucherBean.price = order.voucherPrice;
                voucherBean.voucherId = order.voucherId;
                receiptInfos.add(ReceiptBuilder.fromTextAligned("Gutschein", 17));
                receiptInfos.add(ReceiptBuilder.fromTextAligned(formatMoney(currency, voucherBean.price), 17));
                String voucherBarPath = null;
                String voucherNo = voucherBean.voucherId;
                String voucherPath = PathUtil.getInstance().getImagePath().getPath();
                // When ensureBarcodeImage gives no path, the voucher number is printed as text in
                // its place.
                voucherBarPath = ensureBarcodeImage(voucherNo);
                if (!StringUtils.isEmpty(voucherBarPath)) {
                    receiptInfos.add(ReceiptBuilder.fromTexts("BAR_" + voucherBarPath, null, null));
                } else {
                    receiptInfos.add(ReceiptBuilder.fromTextAligned(voucherNo, 17));
                }
                //qr code
                String qrCodePath = voucherPath;
                qrCodePath += File.separator;
                qrCodePath += "qr_";
                qrCodePath += voucherNo;
                qrCodePath += ".png";
                boolean isNewQrCode = new File(qrCodePath).exists();
                if (!isNewQrCode) {
                    isNewQrCode = QrCodeWriter.saveQrCode(voucherNo, qrCodePath);
                }
                if (!isNewQrCode) {
                    qrCodePath = "";
                }
                if (!StringUtils.isEmpty(qrCodePath)) {
                    receiptInfos.add(ReceiptBuilder.fromTexts("QR_" + qrCodePath, null, null));
                }

                receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
                receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            }
            //endregion

            List<CouponRelease> couponReleases = OrderDBHelper.getInstance().getCouponReleases(order);
            if (!ListUtils.isEmpty(couponReleases)) {
                CouponRelease couponRelease = null;
                String tempUseDate = SettingHelper.getSettingValueOrEmpty("PosTicketCouponDate");
                if (StringUtils.isEmpty(tempUseDate)) {
                    tempUseDate = "有效期:";
                }
                String couponNo = "";
                String couponValue = "";
                String couponDate = "";
                String couponPath = null;
                // Coupons issued for this order are framed by two dashed lines, and each coupon
                // prints its title, value, validity, barcode, QR code, optional memo and two blank
                // lines.
                info = ReceiptBuilder.fromTextAligned("----------", 17);
                receiptInfos.add(info);
                for (int i = 0; i < couponReleases.size(); i++) {
                    couponRelease = couponReleases.get(i);
                    // A positive rule discount prints as a percentage off, e.g. "-10%"; otherwise
                    // the rule price, a string parsed to a number, is multiplied by the multiple,
                    // with 0 counted as 1, e.g. "5" x 3 = 15.
                    if (couponRelease.couponRuleDiscount > 0) {
                        couponValue = "-" + MoneyFormat.formatDouble(couponRelease.couponRuleDiscount) + "%";
                    } else {
                        int multiplesTemp = couponRelease.couponMultiple == 0 ? 1 : couponRelease.couponMultiple;
                        double priceTemp = Double.parseDouble(couponRelease.couponRulePrice) * multiplesTemp;
                        couponValue = currency + " " + MoneyFormat.format2(priceTemp, 2);
                    }

                    couponDate = tempUseDate + couponRelease.couponRuleUseStartDate + " - " + couponRelease.couponRuleUseEndDate;
                    info = ReceiptBuilder.fromTextAligned(couponRelease.couponRuleTitle, 17);
                    receiptInfos.add(info);
                    info = ReceiptBuilder.fromTextAligned(couponValue, 17);
                    receiptInfos.add(info);
                    info = ReceiptBuilder.fromTextAligned(couponDate, 17);
                    receiptInfos.add(info);

                    couponNo = couponRelease.couponId;
                    String couponPathTemp = PathUtil.getInstance().getImagePath().getPath();
                    couponPath = ensureBarcodeImage(couponNo);
                    if (!StringUtils.isEmpty(couponPath)) {
                        receiptInfos.add(ReceiptBuilder.fromTexts("BAR_" + couponPath, null, null));
                    } else {
                        receiptInfos.add(ReceiptBuilder.fromTextAligned(couponNo, 17));
                    }
                    //qr code
                    String qrCodePath = couponPathTemp;
                    qrCodePath += File.separator;
                    qrCodePath += "qr_";
                    qrCodePath += couponNo;
                    qrCodePath += ".png";
                    boolean isNewQrCode = new File(qrCodePath).exists();
                    if (!isNewQrCode) {
                        isNewQrCode = QrCodeWriter.saveQrCode(couponNo, qrCodePath);
                    }
                    if (!isNewQrCode) {
                        qrCodePath = "";
                    }
                    if (!StringUtils.isEmpty(qrCodePath)) {
                        receiptInfos.add(ReceiptBuilder.fromTexts("QR_" + qrCodePath, null, null));
                    }

                    if (!StringUtils.isEmpty(couponRelease.memo)) {
                        receiptInfos.add(ReceiptBuilder.fromTextAligned(couponRelease.memo, 17));
                    }
                    receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
                    receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
                }
                info = ReceiptBuilder.fromTextAligned("----------", 17);
                receiptInfos.add(info);
            }

            //region ticket barcode
            printTicketBarcode = KFTApplication.getInstance().appPrefs().getBoolean("EnablePrintTicketBarcode", false);

            String printBarPath = null;
            String barNo = order.orderNo;
            if (StringUtils.isEmpty(barNo)) {
                barNo = order.ticketNo;
            }
            if (printTicketBarcode && !StringUtils.isEmpty(barNo)) {
                printBarPath = ensureBarcodeImage(barNo);
                if (!StringUtils.isEmpty(printBarPath)) {
                    receiptInfos.add(ReceiptBuilder.fromTexts("BAR_" + printBarPath, null, null));
                }
            }
            //endregion
        }

        //region total barcode
        boolean printBarcodeTotal = KFTApplication.getInstance().appPrefs().getBoolean("PrintBarcodeTotal_v2", true);
        if (printBarcodeTotal && !StringUtils.isEmpty(currency) && currency.equalsIgnoreCase("FT")) {
            String primeAmountStr = MoneyFormat.formatDouble(order.totalPayable);
            String barPath = ensureBarcodeImage(primeAmountStr);
            if (!StringUtils.isEmpty(barPath)) {
                receiptInfos.add(ReceiptBuilder.fromTextAligned(" ", 17));
                receiptInfos.add(ReceiptBuilder.fromTextAligned("=========TOTAL========", 17));
                receiptInfos.add(ReceiptBuilder.fromTexts("BAR_" + barPath, null, null));
            }
        }
        //endregion

        //region signature for negative totals
        if (order.totalPayable < 0) {
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            receiptInfos.add(ReceiptBuilder.fromTexts("签名(signature)：", null, null));
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
        }
        //endregion

        order.printNoPrice = false;
        return receiptInfos;
    }

    /**
     * Looks the label up in the receipt preference store first; when it is empty, uses the setting
     * of the same key and then the given default, and stores the result so later builds read it
     * from the store directly.
     */
    private static String getPosTicketText(SharePreferenceUtils printPrefs, String ticketConst, String defItem) {
        String label = printPrefs.getString(ticketConst, "");
        try {
            if (StringUtils.isEmpty(label)) {
                String tempLabel = SettingHelper.getSettingValue(ticketConst, "");
                if (StringUtils.isEmpty(tempLabel)) {
                    tempLabel = defItem;
                }
                label = tempLabel;
                printPrefs.put(ticketConst, label).commit();
            }
        } catch (Exception e) {

        }
        return label;
    }

    /**
     * The image file is br_ followed by the content and .png in the image directory, so the same
     * content always maps to the same file and is encoded only once.
     */
    private static String ensureBarcodeImage(String content) {
        String path = PathUtil.getInstance().getImagePath().getPath()
                + File.separator
                + "br_"
                + content
                + ".png";
        if (!new File(path).exists()) {
            // A new barcode is encoded at size 300 and saved as PNG; when writing fails, the stack
            // trace is printed and the path is still returned.
            Bitmap bitmap = BarcodeEncoder.encode(content, 300);
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Delegates to SaleCurrency, which combines the amount and the currency symbol using its own
     * decimal rules.
     */
    private static String formatMoney(String currency, double amount){
        return SaleCurrency.getInstance().formatDecimalWithSymbol(amount, currency);
    }

    /**
     * Formats the amount to the given decimals, passes it through subZeroAndDot, then
     * addThousandSeparator with a comma, and ends it with a space and the currency text.
     */
    private static String formatAmount(String currency, double amount, int decimals){
        return MoneyFormat.addThousandSeparator(MoneyFormat.subZeroAndDot(MoneyFormat.formatDigitToStr(amount, decimals)),",") + " " + currency;
    }

}
