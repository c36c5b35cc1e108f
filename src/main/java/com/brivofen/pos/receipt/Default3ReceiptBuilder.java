/*
 * Turns an Order into an ordered list of ReceiptInfo rows for one sales receipt, read top to
 * bottom as printed. buildReceipt pulls header texts and labels from settings, then chooses one of
 * three bodies: a barcode-only body when printNoPrice is set, item lines from the pending pre-sale
 * table, or item lines from the stored order items. It then adds totals, discounts, VAT, the
 * payable amount, payments, change and VAT groups, followed by memo, end note, voucher and coupon
 * blocks, and a signature area. Image rows carry a file path behind a "LOGO_", "BAR_" or "QR_"
 * marker. Barcode and QR PNGs are cached in the app image directory, named by the encoded id. The
 * call also writes back onto the order (payInfo, saleOrderId, vatRateGroups, totalNumber,
 * sometimes total) and clears printNoPrice.
 */
package com.brivofen.pos.receipt;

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
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.ReceiptBuilder;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.pos2.bean.VatRateGroup;
import com.brivofen.printer.graphic.QrCodeWriter;
import com.priratix.meal.global.ConfigManager;

import barcode.core.image.encode.BarcodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Default3ReceiptBuilder {

    /**
     * Null when the no-argument constructor is used; buildReceipt reads it only to decide whether
     * the payment and change rows are skipped.
     */
    private PrintParameter printParameter;

    /**
     * Leaves printParameter null, so receipts built this way always include the payment rows.
     */
    public Default3ReceiptBuilder() {
    }

    /**
     * The parameter's printWithoutPay flag suppresses the cash, card and change rows in
     * buildReceipt.
     */
    public Default3ReceiptBuilder(PrintParameter printParameter) {
        this.printParameter = printParameter;
    }

    // Reads a ticket label from local prefs, falling back to the stored setting and caching it locally.
    private static String getTicketLabel(SharePreferenceUtils sp, String k, String defaultValue) {
        // An empty string counts as missing here, so the settings store and then the default are
        // tried in turn. If any step throws, the exception is swallowed and v is returned as it
        // stood, which may still be the empty string.
        String v = sp.getString(k, "");
        try {
            if (StringUtils.isEmpty(v)) {
                v = SettingHelper.getSettingValue(k, "");
                if (StringUtils.isEmpty(v)) {
                    v = defaultValue;
                }
                // Writes the resolved value back, including the default, so later calls return it
                // straight from local prefs. A later change to the setting is not seen once a
                // value is cached.
                sp.put(k, v).commit();
            }
        } catch (Exception e) {
        }
        return v;
    }

    /**
     * Two-argument form: formatting and symbol placement are left to SaleCurrency. The result of
     * getInstance is discarded, and only the static formatter produces the text.
     */
    private static String formatMoney(String s, double amount) {
        SaleCurrency.getInstance();
        return SaleCurrency.formatDecimalWithSymbol(amount, s);
    }

    /**
     * Three-argument form: the amount is rounded to magnitude decimals, trailing zeros and a bare
     * dot are stripped, commas group the thousands, and the currency name follows after a space.
     * For example, 1234.50 with magnitude 2 yields "1,234.5 " followed by s.
     */
    private static String formatMoney(String s, double amount, int magnitude) {
        String amountStr = MoneyFormat.formatDigitToStr(amount, magnitude);
        amountStr = MoneyFormat.addThousandSeparator(MoneyFormat.subZeroAndDot(amountStr), ",");
        return amountStr + " " + s;
    }

    /**
     * Builds every row for the order in print order. Besides returning the list, it changes the
     * order it is given and may create image files. Callers that reuse the order will see payInfo
     * filled, printNoPrice reset to false and, on the pre-sale path, total replaced by the
     * recomputed subtotal.
     */
    public final List<ReceiptInfo> buildReceipt(Order order) {
        // This prefs namespace is used only by getTicketLabel, to cache the resolved label texts.
        SharePreferenceUtils sp = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
        SettingHelper.getInstance();
        boolean printSalerName = SettingHelper.getSettingBoolean("PosTicketPrintSaler", true);
        // The currency name used for nearly every amount. Paid-in foreign amounts and the VIP
        // balance use their own currency names further down.
        String currencyName = KFTApplication.getInstance().replaceCurrency(order.currency);
        List<ReceiptInfo> list = new ArrayList<>();
        // Passed to TitleHelper so that item titles follow the app's current title display mode.
        int titleType = KFTApplication.getInstance().getShowTitleMode();
        boolean printNumber = SettingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);
        String companyName = SettingHelper.getSettingValue("PosTicketCompanyName", "");
        String companyAddress = SettingHelper.getSettingValue("PosTicketCompanyAddress", "");
        String companyContact = SettingHelper.getSettingValue("PosTicketContact", "");
        String companyTel = SettingHelper.getSettingValue("PosTicketPhone", "");
        String welcomeNote = SettingHelper.getSettingValue("PosTicketWelcome", "");
        String saleOrder = SettingHelper.getSettingValue("PosTicketNO", "");
        String endNote = SettingHelper.getSettingValue("PosTicketEnd", "");
        // Because of this fallback, saleOrder is never empty below, so the order-number row always
        // gets a "label:" prefix.
        if (StringUtils.isEmpty(saleOrder)) {
            saleOrder = "NO.";
        }
        // The logo row holds the file path behind a LOGO_ marker rather than printable text. It is
        // added only when logo printing is on and the file exists.
        if (ConfigManager.getInstance().printLogo()) {
            File img = ConfigManager.getInstance().getAppMallLogo();
            if (img != null && img.exists()) {
                ReceiptInfo imageItem = ReceiptBuilder.fromTexts("LOGO_" + img.getPath(), null, null);
                list.add(imageItem);
            }
        }
        // Builds a payInfo from the order's own totals when none is attached. Later code can then
        // read payInfo.vatRate and payInfo.totalVatPrice directly, and the new payInfo stays
        // attached to the order.
        if (order.payInfo == null) {
            PayInfo info = new PayInfo();
            info.total = order.total;
            info.vatRate = order.vat;
            info.totalPay = order.totalPayable;
            info.totalVatPrice = order.totalVatPrice;
            order.payInfo = info;
        }
        // The rate is taken as an absolute value and rounded up to a whole percent. For example,
        // -7.5 becomes 8, and since vatRate is a double the suffix below reads "(8.0%)". A zero
        // rate adds no suffix.
        double vatRate = 0.0;
        if (order.payInfo.vatRate != 0.0) {
            vatRate = (int) Math.ceil(Math.abs(order.payInfo.vatRate));
        }
        PrintPrefix prefix = ConfigManager.getInstance().getPrintPrefix();
        if (vatRate > 0.0) {
            // Appends the suffix to the taxPrice field of the PrintPrefix object returned by
            // ConfigManager, changing that object in place.
            prefix.taxPrice += "(" + vatRate + "%)";
        }
        // Set only by the address, contact, phone and welcome rows, not by the company name. A
        // closing blank row is added only when at least one of those printed.
        boolean printedAnyHeader = false;
        if (!StringUtils.isEmpty(order.soId)) {
            // The big soId row is controlled by the app preference PosTicketBigNum, not by the
            // settings store.
            boolean printBig = KFTApplication.getInstance().appPrefs().getBoolean("PosTicketBigNum", false);
            if (printBig) {
                // Only the part between the first and second '-' is printed large. An soId
                // without a '-' prints whole.
                String[] split = order.soId.split("-");
                ReceiptInfo bigNumItem = ReceiptBuilder.fromTextStyled(split.length > 1 ? split[1] : order.soId, 3, 20, true);
                list.add(bigNumItem);
            }
        }
        // Uses the same style arguments (3, 20, true) as the big-number and payable rows.
        if (!StringUtils.isEmpty(companyName)) {
            ReceiptInfo headerItem = ReceiptBuilder.fromTextStyled(companyName, 3, 20, true);
            list.add(headerItem);
        }
        // This blank spacer is always added, even when no company name was printed.
        list.add(ReceiptBuilder.fromTexts(" ", null, null));
        if (!StringUtils.isEmpty(companyAddress)) {
            printedAnyHeader = true;
            ReceiptInfo headerItem = ReceiptBuilder.fromTextAligned(companyAddress, 3);
            list.add(headerItem);
        }

        if (!StringUtils.isEmpty(companyContact)) {
            printedAnyHeader = true;
            ReceiptInfo headerItem = ReceiptBuilder.fromTextAligned(companyContact, 3);
            list.add(headerItem);
        }

        if (!StringUtils.isEmpty(companyTel)) {
            printedAnyHeader = true;
            ReceiptInfo headerItem = ReceiptBuilder.fromTextAligned(companyTel, 3);
            list.add(headerItem);
        }
        if (!StringUtils.isEmpty(welcomeNote)) {
            printedAnyHeader = true;
            // The welcome text is split on literal "<br>" tags, and each piece becomes its own
            // aligned row.
            String[] ws = welcomeNote.split("<br>");
            if (ws.length > 0) {
                for (int i = 0; i < ws.length; i++) {
                    ReceiptInfo welcomeItem = ReceiptBuilder.fromTextAligned(ws[i], 3);
                    list.add(welcomeItem);
                }
            }
        }
        if (printedAnyHeader) {
            list.add(ReceiptBuilder.fromTexts(" ", null, null));
        }

        String accountName = "";
        // With seller printing on, the login account name goes in the second column of the date
        // row. An account equal to "2046", ignoring case, prints no name.
        if (printSalerName) {
            accountName = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
            if (accountName.equalsIgnoreCase("2046")) {
                accountName = "";
            }
        }
        // The timestamp is the device's current time at build time, not a time stored on the
        // order.
        ReceiptInfo titleItem = ReceiptBuilder.fromTexts(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), accountName, null);
        list.add(titleItem);

        String number = "";
        // Prefers orderNo and falls back to ticketNo. Either way the result gets the saleOrder
        // prefix, for example "NO.:" followed by the number.
        if (order != null && !StringUtils.isEmpty(order.orderNo)) {
            number = order.orderNo;
        } else {
            number = order.ticketNo;
        }
        if (!StringUtils.isEmpty(saleOrder)) {
            number = saleOrder + ":" + number;
        }
        // When printFormList is set, "-list" is placed in the second column of the number row.
        if (order.printFormList) {
            titleItem = ReceiptBuilder.fromTexts(number, "-list", null);
        } else {
            titleItem = ReceiptBuilder.fromTexts(number, null, null);
        }
        list.add(titleItem);

        if (!StringUtils.isEmpty(order.soId)) {
            titleItem = ReceiptBuilder.fromTexts("soId:" + order.soId, null, null);
            list.add(titleItem);
        }

        // Format: vipId in full-width parentheses, then the name, a space and the phone. A missing
        // name or phone leaves just the space, so vipId 12 with name "Ann" and no phone gives
        // "VIP:（12）Ann ".
        if (!StringUtils.isEmpty(order.vipId)) {
            String vipStr = "";
            if (!StringUtils.isEmpty(order.vipName)) {
                vipStr += order.vipName;
            }
            vipStr += " ";
            if (!StringUtils.isEmpty(order.vipPhone)) {
                vipStr += order.vipPhone;
            }
            titleItem = ReceiptBuilder.fromTexts("VIP:（" + order.vipId + "）" + vipStr, null, null);
            list.add(titleItem);
        }

        String deskNo = null;
        // deskId is parsed as a long. A non-numeric id or a failing lookup ends in the catch, and
        // the desk row is dropped. Otherwise the row reads desk label, ":", desk id, "-" and desk
        // title.
        try {
            if (!StringUtils.isEmpty(order.deskId)) {
                Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (desk != null) {
                    deskNo = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
                }
            }
        } catch (Exception e) {
            deskNo = null;
        }
        if (!StringUtils.isEmpty(deskNo)) {
            titleItem = ReceiptBuilder.fromTexts(deskNo, null, null);
            list.add(titleItem);
        }
        if (!StringUtils.isEmpty(order.orderNo)) {
            // Copies a positive saleOrderId from the stored order onto the passed order. It is not
            // read further within this method.
            Order dbOrder = OrderDBHelper.getInstance().getOrder(order.orderNo);
            if (dbOrder != null && dbOrder.saleOrderId > 0) {
                order.saleOrderId = dbOrder.saleOrderId;
            }
        }

        // Both labels go through the cached lookup. payableText is later extended with the amount,
        // so the cached value itself stays unchanged.
        String totalText = getTicketLabel(sp, "PosTicketTotal", "Total:");
        String payableText = getTicketLabel(sp, "PosTicketPayable", "应收:");

        // No-price receipt: no items, totals or payments. The body is a spacer, an optional
        // barcode of orderNo (or ticketNo when it is empty), and an empty row.
        if (order.printNoPrice) {
            ReceiptInfo divSpaceItem = ReceiptBuilder.fromTextAligned(" ", 17);
            list.add(divSpaceItem);
            boolean printBarcode = ConfigManager.getInstance().printTicketBarcode();
            String barcodeText = order.orderNo;
            if (StringUtils.isEmpty(barcodeText)) {
                barcodeText = order.ticketNo;
            }
            if (printBarcode && !StringUtils.isEmpty(barcodeText)) {
                // The barcode PNG is cached as "br_<text>.png" in the image directory. An existing
                // file is reused without being regenerated. An IOException while writing is only
                // logged.
                String barCodeFile = PathUtil.getInstance()
                        .getImagePath().getPath() + File.separator + "br_" + barcodeText + ".png";
                if (!new File(barCodeFile).exists()) {
                    try {
                        Bitmap bitmap = BarcodeEncoder.encode(barcodeText, 300);
                        try (FileOutputStream out = new FileOutputStream(barCodeFile)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(barCodeFile)) {
                    ReceiptInfo barCodeItem = ReceiptBuilder.fromTexts("BAR_" + barCodeFile, null, null);
                    list.add(barCodeItem);
                }
            }

            ReceiptInfo emptyItem = ReceiptBuilder.emptyReceipt();
            list.add(emptyItem);

        } else {
            // Unpaid orders print the current pre-sale (cart) items, unless their soId starts with
            // "Vs". Paid orders, and those with such a soId, print the items stored under orderNo.
            if (order.status != OrderStateEnum.PAID.ordinal() &&
                    (StringUtils.isEmpty(order.soId)
                            || !order.soId.startsWith("Vs"))) {
                // On this path the VAT groups come from the pending-sale computation, not from the
                // per-rate amounts stored on the order.
                order.vatRateGroups = OrderDBHelper.getInstance().preVatRateGroups();
                // Reads the pre-sale list with arguments 0 and 9999 and keeps only its data.
                List<PreSaleItem> plist = DBHelper.getInstance().getPreSaleList(0, 9999).data;
                double subTotal = 0.0;
                double totalNumber = 0.0;
                if (!ListUtils.isEmpty(plist)) {
                    list.add(ReceiptBuilder.emptyReceipt());
                    String packText = KFTApplication.getInstance().getString(R.string.pack);
                    for (int i = 0; i < plist.size(); i++) {
                        PreSaleItem item = plist.get(i);
                        // The subtotal and quantity are rebuilt from the rows. For example, 2 ×
                        // 3.50 and 1 × 4.00 give subTotal 11.00 and totalNumber 3.
                        subTotal += item.price * item.number;
                        totalNumber += item.number;
                        String titleText = TitleHelper.combinedTitleForSaleItem(item, titleType, "/");
                        String ticketTitleText = "";
                        // The secondary line starts as the product number when number printing is
                        // on, or empty otherwise. Markers are then appended: "[X]" for a
                        // returned-bad item, the gift label, and the pack label.
                        if (printNumber) {
                            ticketTitleText = item.productNumber;
                        }
                        if (item.isReturn == 1 && item.returnBad == 1) {
                            ticketTitleText += "[X]";
                        }
                        if (item.isGift == 1) {
                            ticketTitleText += (" " + KFTApplication.getInstance().getString(R.string.gift));
                        }
                        boolean isPack = false;
                        // An item counts as packed when its memo contains the substring "pack"
                        // anywhere, case-sensitively.
                        if (!StringUtils.isEmpty(item.memo) && item.memo.contains("pack")) {
                            isPack = true;
                        }
                        if (isPack) {
                            ticketTitleText += ("[" + packText + "]");
                        }

                        // saleNumber is the quantity column. priceStr and amountStr are the unit
                        // price and price × number, both in the order currency via SaleCurrency.
                        String saleNumber = "X " + MoneyFormat.formatDouble(item.number);
                        String priceStr = formatMoney(currencyName, item.price);
                        String amountStr = formatMoney(currencyName, item.price * item.number);

                        // The unit price is padded to 14 so that any discount percent appended
                        // later starts in the same column.
                        String staffStr = TextPadUtil.padRight(priceStr, 14);
                        String colorStr = "";
                        // Color and size are joined with "/" and put on a new line under the
                        // title. "Red" and "M" give "Red/M", and size alone gives "M".
                        if (!StringUtils.isEmpty(item.color)) {
                            colorStr = item.color;
                        }
                        if (!StringUtils.isEmpty(item.size)) {
                            if (!StringUtils.isEmpty(colorStr)) {
                                colorStr = colorStr + "/";
                            }
                            colorStr = colorStr + item.size;
                        }
                        if (!StringUtils.isEmpty(colorStr)) {
                            titleText = titleText + "\n" + colorStr;
                        }
                        // Skips the title row when it would repeat the product-number line. This
                        // happens only with number printing on and a case-insensitive match of the
                        // two texts.
                        if (!(printNumber && ticketTitleText.equalsIgnoreCase(titleText))) {
                            ReceiptInfo titleItem1 = ReceiptBuilder.fromTexts(titleText, null, null);
                            list.add(titleItem1);
                        }
                        // A line sold below a positive base price shows the base price in
                        // parentheses after the ticket text, padded to 18. Its discount percent,
                        // if nonzero, goes after the padded unit price. This row prints even when
                        // the ticket text was empty.
                        if (item.basePrice > 0 && item.price < item.basePrice) {
                            ticketTitleText = TextPadUtil.padRight(ticketTitleText, 18);
                            String basePriceStr = formatMoney(currencyName, item.basePrice);
                            ticketTitleText += "(" + basePriceStr + ")";
                            if (item.discountPercent != 0.000000) {
                                staffStr += TextPadUtil.padLeft(MoneyFormat.formatDouble(item.discountPercent)
                                        + "%");
                            }
                            ReceiptInfo titleItem1 = ReceiptBuilder.fromTexts(ticketTitleText, null, null);
                            list.add(titleItem1);
                        } else {
                            if (!StringUtils.isEmpty(ticketTitleText)) {
                                ReceiptInfo titleItem1 = ReceiptBuilder.fromTexts(ticketTitleText, null, null);
                                list.add(titleItem1);
                            }
                        }
                        // The quantity is padded to 8, then two spaces and the price column form
                        // the left item. The line amount is the right item.
                        ReceiptItem item1 = new ReceiptItem(ReceiptBuilder.padText(false, saleNumber, 8, 0) + "  " + staffStr);
                        ReceiptItem item2 = new ReceiptItem(amountStr);
                        ReceiptInfo info1 = ReceiptBuilder.fromItems(item1, item2, null);
                        list.add(info1);
                    }
                }
                // The int cast truncates fractional quantities, so 2.5 prints as 2. Only this path
                // overwrites order.total with the recomputed subtotal.
                order.totalNumber = (int) totalNumber;
                order.total = subTotal;
                ReceiptInfo emptyItem = ReceiptBuilder.emptyReceipt();
                list.add(emptyItem);
                String suffix = SettingHelper.getSettingValue("PosTicketSubItems", "");
                if (StringUtils.isEmpty(suffix)) {
                    suffix = "小计:";
                }
                // Left: the total quantity. Right: the subtotal label and the number of item lines
                // (plist.size()), not the number of units.
                ReceiptInfo item1 = ReceiptBuilder.fromTexts(MoneyFormat.formatDouble(order.totalNumber), suffix + " " + plist.size(), null);
                list.add(item1);
                item1 = ReceiptBuilder.fromTexts("", totalText + formatMoney(currencyName, order.total), null);
                list.add(item1);
            } else {
                // Stored orders carry per-rate VAT amounts for exactly 27, 18, 10 and 5 percent.
                // Only the nonzero ones become groups, added in that descending order.
                List<VatRateGroup> vatRateGroups = new ArrayList<>();
                if (order.vatRate27 != 0) {
                    vatRateGroups.add(new VatRateGroup(27.00, order.vatRate27));
                }
                if (order.vatRate18 != 0) {
                    vatRateGroups.add(new VatRateGroup(18.00, order.vatRate18));
                }
                if (order.vatRate10 != 0) {
                    vatRateGroups.add(new VatRateGroup(10.00, order.vatRate10));
                }
                if (order.vatRate5 != 0) {
                    vatRateGroups.add(new VatRateGroup(5.00, order.vatRate5));
                }
                order.vatRateGroups = vatRateGroups;
                double totalNumber = 0;
                // Items are loaded by orderNo. order.total is not recomputed here and prints as
                // stored.
                List<OrderItem> plist = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
                if (!ListUtils.isEmpty(plist)) {
                    list.add(ReceiptBuilder.emptyReceipt());
                    String packText = KFTApplication.getInstance().getString(R.string.pack);
                    for (int i = 0; i < plist.size(); i++) {
                        OrderItem pi = plist.get(i);
                        String titleText = TitleHelper.combinedTitleForOrderItem(pi, titleType, "/");
                        String ticketTitleText = "";
                        if (printNumber) {
                            ticketTitleText = pi.productNumber;
                        }
                        if (pi.isReturn == 1 && pi.returnBad == 1) {
                            ticketTitleText += "[X]";
                        }
                        if (pi.isGift == 1) {
                            ticketTitleText += (" " + KFTApplication.getInstance().getString(R.string.gift));
                        }
                        boolean isPack = false;
                        if (!StringUtils.isEmpty(pi.memo) && pi.memo.contains("pack")) {
                            isPack = true;
                        }
                        if (isPack) {
                            ticketTitleText += ("[" + packText + "]");
                        }

                        // Builds the same rows as the pre-sale loop, this time from the stored
                        // order item's fields.
                        totalNumber += pi.number;
                        String saleNumber = "X " + MoneyFormat.formatDouble(pi.number);
                        String priceStr = formatMoney(currencyName, pi.price);
                        String amountStr = formatMoney(currencyName, pi.price * pi.number);

                        String staffStr = TextPadUtil.padRight(priceStr, 14);
                        String colorStr = "";
                        if (!StringUtils.isEmpty(pi.color)) {
                            colorStr = pi.color;
                        }
                        if (!StringUtils.isEmpty(pi.size)) {
                            if (!StringUtils.isEmpty(colorStr)) {
                                colorStr = colorStr + "/";
                            }
                            colorStr = colorStr + pi.size;
                        }

                        if (!StringUtils.isEmpty(colorStr)) {
                            titleText = titleText + "\n" + colorStr;
                        }
                        if (!(printNumber && ticketTitleText.equalsIgnoreCase(titleText))) {
                            ReceiptInfo titleItem1 = ReceiptBuilder.fromTexts(titleText, null, null);
                            list.add(titleItem1);
                        }

                        if (pi.basePrice > 0 && pi.price < pi.basePrice) {
                            ticketTitleText = TextPadUtil.padRight(ticketTitleText, 18);
                            String basePriceStr = formatMoney(currencyName, pi.basePrice);
                            ticketTitleText += "(" + basePriceStr + ")";
                            if (pi.discountPercent != 0.000000) {
                                staffStr += TextPadUtil.padLeft(MoneyFormat.formatDouble(pi.discountPercent)
                                        + "%");
                            }
                            titleItem = ReceiptBuilder.fromTexts(ticketTitleText, null, null);
                            list.add(titleItem);
                        } else {
                            if (!StringUtils.isEmpty(ticketTitleText)) {
                                titleItem = ReceiptBuilder.fromTexts(ticketTitleText, null, null);
                                list.add(titleItem);
                            }
                        }
                        ReceiptItem item1 = new ReceiptItem(ReceiptBuilder.padText(false, saleNumber, 8, 0) + "  " + staffStr);
                        ReceiptItem item2 = new ReceiptItem(amountStr);
                        ReceiptInfo info1 = ReceiptBuilder.fromItems(item1, item2, null);
                        list.add(info1);
                    }
                }
                // Same truncation as above. order.total is left untouched on this path.
                order.totalNumber = (int) totalNumber;
                ReceiptInfo emptyItem = ReceiptBuilder.emptyReceipt();
                list.add(emptyItem);
                String suffix = SettingHelper.getSettingValue("PosTicketSubItems", "");
                if (StringUtils.isEmpty(suffix)) {
                    suffix = "小计:";
                }
                ReceiptInfo item1 = ReceiptBuilder.fromTexts(MoneyFormat.formatDouble(order.totalNumber), suffix + " " + plist.size(), null);
                list.add(item1);
                item1 = ReceiptBuilder.fromTexts("", totalText + formatMoney(currencyName, order.total), null);
                list.add(item1);
            }

            // Each adjustment row (reduction, wiped change, voucher, coupon) is added only when
            // its amount is positive. Each uses a label from settings, or a built-in default when
            // the setting is empty.
            if (order.wipedReduction > 0) {
                ReceiptInfo item1 = null;
                String ticketTitleText = SettingHelper.getSettingValue("posTicketReduction", "");
                if (StringUtils.isEmpty(ticketTitleText)) {
                    ticketTitleText = "满减折扣:";
                }
                item1 = ReceiptBuilder.fromTexts(" ", ticketTitleText + formatMoney(currencyName, order.wipedReduction), null);
                list.add(item1);
            }
            if (order.wipedChange > 0) {
                ReceiptInfo item1 = null;
                String ticketTitleText = SettingHelper.getSettingValue("PosTicketWipedChange", "");
                if (StringUtils.isEmpty(ticketTitleText)) {
                    ticketTitleText = "减免:";
                }
                item1 = ReceiptBuilder.fromTexts(" ", ticketTitleText + formatMoney(currencyName, order.wipedChange), null);
                list.add(item1);
            }
            if (order.voucherTotal > 0) {
                ReceiptInfo item1 = null;
                String ticketTitleText = SettingHelper.getSettingValue("PosTicketVOUCHER", "");
                if (StringUtils.isEmpty(ticketTitleText)) {
                    // The voucher default comes from a string resource plus ":", while the other
                    // defaults are literal strings.
                    ticketTitleText = KFTApplication.getInstance().getString(R.string.voucher) + ":";
                }
                item1 = ReceiptBuilder.fromTexts(" ", ticketTitleText
                        + formatMoney(currencyName, order.voucherTotal), null);
                list.add(item1);
            }
            if (order.couponPrice > 0) {
                ReceiptInfo item1 = null;
                String ticketTitleText = SettingHelper.getSettingValue("PosTicketCoupon", "");
                if (StringUtils.isEmpty(ticketTitleText)) {
                    ticketTitleText = "优惠券:";
                }
                item1 = ReceiptBuilder.fromTexts(" ", ticketTitleText + formatMoney(currencyName, order.couponPrice), null);
                list.add(item1);
            }
            ReceiptInfo item1 = null;
            String ticketTitleText = SettingHelper.getSettingValue("PosTicketVat", "");
            if (StringUtils.isEmpty(ticketTitleText)) {
                ticketTitleText = "Vat:";
            }
            // payInfo's VAT total wins. Since payInfo was filled earlier, the order's own
            // totalVatPrice prints only when payInfo's value is zero. No row prints when both are
            // zero.
            if (order.payInfo != null && order.payInfo.totalVatPrice != 0.000000) {
                item1 = ReceiptBuilder.fromTexts(" ", ticketTitleText + " " + formatMoney(currencyName, order.payInfo.totalVatPrice), null);
                list.add(item1);
            } else if (order.totalVatPrice != 0.000000) {
                item1 = ReceiptBuilder.fromTexts(" ", ticketTitleText + " " + formatMoney(currencyName, order.totalVatPrice), null);
                list.add(item1);
            }

            ReceiptInfo emptyItem = ReceiptBuilder.emptyReceipt();
            list.add(emptyItem);
            // The payable amount always uses the three-argument formatter with 2 decimals,
            // whatever the paid currency's decimals are.
            payableText += (" " + formatMoney(currencyName, order.totalPayable, 2));
            titleItem = ReceiptBuilder.fromTextStyled(payableText, 3, 20, true);
            list.add(titleItem);

            // When the paid currency name is set and differs from the order currency (ignoring
            // case), its name, code, decimals and rate are used. Otherwise 2 decimals and the
            // order currency apply. currencyMagnitude also sets the card, change and VAT-group
            // decimals.
            boolean forExtraCurrency = false;
            double currencyRate = 1;
            int currencyMagnitude = 2;
            String currencyCode = "";
            String exCurrencyName = currencyName;
            if (!StringUtils.isEmpty(order.paidCurrencyName) && !order.paidCurrencyName.equalsIgnoreCase(currencyName)) {
                forExtraCurrency = true;
                exCurrencyName = order.paidCurrencyName;
                currencyMagnitude = order.paidCurrencyDecimals;
                currencyCode = order.paidCurrencyCode;
                currencyRate = order.paidCurrencyRate;
            }
            // All payment and change rows are skipped when a print parameter asks for printing
            // without payment.
            if (printParameter == null || !printParameter.printWithoutPay) {
                String cashTitle = getTicketLabel(sp, "PosTicketCash", "现金:");
                if (order.finPay > 0.000000) {
                    ReceiptInfo fnItem = null;
                    String rateText = "";
                    String fnStr = "";
                    // Foreign-currency cash prints two rows: first the amount with the currency
                    // code prefix, then a rate row such as "1EUR=0.92USD" with an empty right
                    // side. finPay is printed as stored, with no rate applied.
                    if (forExtraCurrency) {
                        fnStr = currencyCode + formatMoney(exCurrencyName, order.finPay, currencyMagnitude);
                        fnItem = ReceiptBuilder.fromTexts("", fnStr, null);
                        list.add(fnItem);
                        rateText = "1" + currencyName + "=" + MoneyFormat.formatDouble(currencyRate) + exCurrencyName;
                        fnStr = "";
                    } else {
                        // In the order currency, cash is one row with the cash label. rateText
                        // stays empty, so the left column is blank.
                        fnStr = cashTitle + formatMoney(currencyName, order.finPay, currencyMagnitude);
                    }
                    fnItem = ReceiptBuilder.fromTexts(rateText, fnStr, null);
                    list.add(fnItem);
                }

                if (order.cardPay > 0.000000) {
                    ReceiptInfo crItem = null;
                    // The card label depends on payType. Debit, credit and VIP card read a setting
                    // with a resource fallback. AliPay and WeChat Pay use resources only. Any
                    // other type keeps the PosTicketCard label. An empty result falls back to the
                    // literal default.
                    String card = getTicketLabel(sp, "PosTicketCard", "刷卡:");
                    if (order.payType == PayTypeEnum.Debit.ordinal()) {
                        card = SettingHelper.getSettingValue("PosTicketDebitCardPay", "");
                        if (StringUtils.isEmpty(card)) {
                            card = KFTApplication.getInstance().getString(R.string.pay_debit_card);
                        }
                    } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                        card = SettingHelper.getSettingValue("PosTicketCreditCardPay", "");
                        if (StringUtils.isEmpty(card)) {
                            card = KFTApplication.getInstance().getString(R.string.pay_credit_card);
                        }
                    } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                        card = SettingHelper.getSettingValue("PosTicketVipCard", "");
                        if (StringUtils.isEmpty(card)) {
                            card = KFTApplication.getInstance().getString(R.string.pay_vip_card);
                        }
                    } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                        card = KFTApplication.getInstance().getString(R.string.pay_alipay);
                    } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                        card = KFTApplication.getInstance().getString(R.string.pay_wxpay);
                    }
                    if (StringUtils.isEmpty(card)) {
                        card = "刷卡:";
                    }
                    crItem = ReceiptBuilder.fromTexts("", card + formatMoney(currencyName, order.cardPay, currencyMagnitude), null);
                    list.add(crItem);
                    // For VIP-card payments, the balance before payment and the balance minus
                    // cardPay print in the VIP currency and decimals, only when the balance is
                    // positive. A balance of 50 with cardPay 12.5 gives a final 37.5.
                    if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                        String clubCardBalance = SettingHelper.getSettingValue("PosTicketClubCardBalance", "");
                        if (StringUtils.isEmpty(clubCardBalance)) {
                            clubCardBalance = "会员卡余额:";
                        }
                        String clubCardFinal = SettingHelper.getSettingValue("PosTicketClubCardFinal", "");
                        if (StringUtils.isEmpty(clubCardFinal)) {
                            clubCardFinal = "结余:";
                        }
                        if (order.balance > 0) {
                            list.add(ReceiptBuilder.fromTexts("", clubCardBalance + formatMoney(order.vipCurrencyName, order.balance, order.vipCurrencyDecimals), null));
                            list.add(ReceiptBuilder.fromTexts("", clubCardFinal+ formatMoney(order.vipCurrencyName, order.balance - order.cardPay, order.vipCurrencyDecimals), null));
                        }
                    }
                }
                // The change row prints, styled large, whenever changerCur is nonzero, whatever
                // the sign of totalPayable.
                String zro = getTicketLabel(sp, "PosTicketChange", "找零:");
                if (order.totalPayable < 0) {
                    if (order.changerCur != 0.000000) {
                        titleItem = ReceiptBuilder.fromTextStyled(zro + " " + formatMoney(currencyName, order.changerCur, currencyMagnitude), 3, 20, true);
                        list.add(titleItem);
                    }
                } else if (order.changerCur != 0.000000) {
                    titleItem = ReceiptBuilder.fromTextStyled(zro + " " + formatMoney(currencyName, order.changerCur, currencyMagnitude), 3, 20, true);
                    list.add(titleItem);
                }
            }

            ReceiptInfo divSpaceItem = ReceiptBuilder.emptyReceipt();
            list.add(divSpaceItem);

            // One row per VAT group: the rate as a percent on the left, its total on the right.
            // Groups with a non-positive rate or a zero total are skipped. Amounts use the paid
            // currency name and decimals.
            if (!ListUtils.isEmpty(order.vatRateGroups)) {
                for (int i = 0; i < order.vatRateGroups.size(); i++) {
                    VatRateGroup g = order.vatRateGroups.get(i);
                    if (g.vatRate <= 0 || g.total == 0.000000) {
                        continue;
                    }
                    ReceiptInfo item = ReceiptBuilder.fromTexts(MoneyFormat.formatDouble(g.vatRate)
                                    + "%",
                            formatMoney(exCurrencyName, g.total, currencyMagnitude), null);
                    list.add(item);
                }
            }
        }
        // The memo prints for every receipt kind, including no-price receipts.
        if (!StringUtils.isEmpty(order.memo)) {
            String memoText = SettingHelper.getSettingValue("PosTicketMemo", "");
            if (StringUtils.isEmpty(memoText)) {
                memoText = "备注:";
            }
            titleItem = ReceiptBuilder.fromTexts(" ", memoText + order.memo, null);
            list.add(titleItem);
        }
        if (!StringUtils.isEmpty(endNote)) {
            // Newlines are first turned into "<br>", so both line breaks and tags split the end
            // note into separate aligned rows.
            endNote = endNote.replace("\n", "<br>");
            String[] ws = endNote.split("<br>");
            if (ws.length > 0) {
                for (int i = 0; i < ws.length; i++) {
                    ReceiptInfo endNoteItem = ReceiptBuilder.fromTextAligned(ws[i], 3);
                    list.add(endNoteItem);
                }
            }
        }
        // Voucher and coupon blocks appear only on priced receipts.
        if (!order.printNoPrice) {
            // Voucher block: the label "Gutschein", the voucher price, a barcode row and, when
            // available, a QR row for the voucher id.
            if (!StringUtils.isEmpty(order.voucherId)) {
                VoucherBean voucher = new VoucherBean();
                voucher.price = order.voucherPrice;
                voucher.voucherId = order.voucherId;
                ReceiptInfo item1 = ReceiptBuilder.fromTextAligned("Gutschein", 3);
                list.add(item1);
                item1 = ReceiptBuilder.fromTextAligned(formatMoney(currencyName, voucher.price), 3);
                list.add(item1);
                final String oid = voucher.voucherId;
                String baseImgPath = PathUtil.getInstance().getImagePath().getPath();
                // Uses the same "br_<id>.png" naming as the ticket barcode, so an id equal to an
                // order number shares one cached file.
                String barCodeFile = baseImgPath + File.separator + "br_" + oid + ".png";
                if (!new File(barCodeFile).exists()) {
                    try {
                        Bitmap bitmap = BarcodeEncoder.encode(oid, 300);
                        try (FileOutputStream out = new FileOutputStream(barCodeFile)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(barCodeFile)) {
                    item1 = ReceiptBuilder.fromTexts("BAR_" + barCodeFile, null, null);
                    list.add(item1);
                } else {
                    item1 = ReceiptBuilder.fromTextAligned(oid, 3);
                    list.add(item1);
                }
                // The QR image is cached as "qr_<id>.png". If it is missing and saveQrCode returns
                // false, the path is cleared and no QR row is added.
                String qrCodeFile = baseImgPath + File.separator + "qr_" + oid + ".png";
                if (!new File(qrCodeFile).exists()) {
                    if (!QrCodeWriter.saveQrCode(oid, qrCodeFile)) {
                        qrCodeFile = "";
                    }
                }
                if (!StringUtils.isEmpty(qrCodeFile)) {
                    item1 = ReceiptBuilder.fromTexts("QR_" + qrCodeFile, null, null);
                    list.add(item1);
                }
                // Two blank rows separate the voucher block from what follows.
                item1 = ReceiptBuilder.fromTexts(" ", null, null);
                list.add(item1);
                item1 = ReceiptBuilder.fromTexts(" ", null, null);
                list.add(item1);
            }

            // Coupons linked to this order are printed between dashed rules, one block per coupon.
            List<CouponRelease> couponReleases = OrderDBHelper.getInstance().getCouponReleases(order);
            if (!ListUtils.isEmpty(couponReleases)) {
                String datePrefix = SettingHelper.getSettingValue("PosTicketCouponDate", "");
                if (StringUtils.isEmpty(datePrefix)) {
                    datePrefix = "有效期:";
                }
                ReceiptInfo item1 = ReceiptBuilder.fromTextAligned("----------", 3);
                list.add(item1);
                for (int i = 0; i < couponReleases.size(); i++) {
                    CouponRelease cr = couponReleases.get(i);
                    String discountText = "";
                    // Percentage coupons print as "-<n>%". Price coupons print the currency name
                    // and couponRulePrice × couponMultiple with 2 decimals, where a multiple of 0
                    // counts as 1. Price "5" with multiple 3 prints 15.00. A non-numeric price
                    // throws out of buildReceipt.
                    if (cr.couponRuleDiscount > 0) {
                        discountText = "-" + MoneyFormat.formatDouble(cr.couponRuleDiscount) + "%";
                    } else {
                        int multiple = cr.couponMultiple;
                        if (multiple == 0) {
                            multiple = 1;
                        }
                        discountText = currencyName + " " + MoneyFormat.format2(
                                multiple * Double.parseDouble(cr.couponRulePrice), 2);
                    }
                    // The validity dates are printed as the stored strings, with no date parsing.
                    String dateText = datePrefix + cr.couponRuleUseStartDate +
                            " - " + cr.couponRuleUseEndDate;
                    item1 = ReceiptBuilder.fromTextAligned(cr.couponRuleTitle, 3);
                    list.add(item1);
                    item1 = ReceiptBuilder.fromTextAligned(discountText, 3);
                    list.add(item1);
                    item1 = ReceiptBuilder.fromTextAligned(dateText, 3);
                    list.add(item1);
                    // Each coupon id gets the same barcode and QR caching as the voucher.
                    final String oid = cr.couponId;
                    String baseImgPath = PathUtil.getInstance().getImagePath().getPath();
                    String barCodeFile = baseImgPath + File.separator + "br_" + oid + ".png";
                    if (!new File(barCodeFile).exists()) {
                        try {
                            Bitmap bitmap = BarcodeEncoder.encode(oid, 300);
                            try (FileOutputStream out = new FileOutputStream(barCodeFile)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!StringUtils.isEmpty(barCodeFile)) {
                        item1 = ReceiptBuilder.fromTexts("BAR_" + barCodeFile, null, null);
                        list.add(item1);
                    } else {
                        item1 = ReceiptBuilder.fromTextAligned(oid, 3);
                        list.add(item1);
                    }
                    String qrCodeFile = baseImgPath + File.separator + "qr_" + oid + ".png";
                    if (!new File(qrCodeFile).exists()) {
                        if (!QrCodeWriter.saveQrCode(oid, qrCodeFile)) {
                            qrCodeFile = "";
                        }
                    }
                    if (!StringUtils.isEmpty(qrCodeFile)) {
                        item1 = ReceiptBuilder.fromTexts("QR_" + qrCodeFile, null, null);
                        list.add(item1);
                    }
                    if (!StringUtils.isEmpty(cr.memo)) {
                        item1 = ReceiptBuilder.fromTextAligned(cr.memo, 3);
                        list.add(item1);
                    }
                    item1 = ReceiptBuilder.fromTexts(" ", null, null);
                    list.add(item1);
                    item1 = ReceiptBuilder.fromTexts(" ", null, null);
                    list.add(item1);
                }
                item1 = ReceiptBuilder.fromTextAligned("----------", 3);
                list.add(item1);
            }
        }

        // When the payable amount is negative, blank rows and a signature label are appended to
        // leave space for signing.
        if (order.totalPayable < 0) {
            ReceiptInfo item1 = null;
            item1 = ReceiptBuilder.fromTexts(" ", null, null);
            list.add(item1);
            item1 = ReceiptBuilder.fromTexts(" ", null, null);
            list.add(item1);
            item1 = ReceiptBuilder.fromTexts("签名(signature)：", null, null);
            list.add(item1);
            item1 = ReceiptBuilder.fromTexts(" ", null, null);
            list.add(item1);
            item1 = ReceiptBuilder.fromTexts(" ", null, null);
            list.add(item1);
            item1 = ReceiptBuilder.fromTexts(" ", null, null);
            list.add(item1);
            item1 = ReceiptBuilder.fromTexts(" ", null, null);
            list.add(item1);
            item1 = ReceiptBuilder.fromTexts(" ", null, null);
            list.add(item1);
            item1 = ReceiptBuilder.fromTexts(" ", null, null);
            list.add(item1);
        }
        // Clearing the flag makes a no-price request apply only to this build. A second call with
        // the same order prints prices.
        order.printNoPrice = false;
        return list;
    }

}
