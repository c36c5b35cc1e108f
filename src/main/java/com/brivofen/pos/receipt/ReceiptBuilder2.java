/*
 * Turns one order into an ordered list of ReceiptInfo rows for a printed sales ticket, and
 * buildReceipt is the only public entry point. Header rows come first: logo, optional big order
 * number, shop details, welcome text, date with seller, order number, soId, member and table. Then
 * come item rows, totals, tax, deductions, payable amount, payment lines, change and VAT groups,
 * unless the order is marked to print without prices. After that come memo, footer text, voucher
 * and coupon codes and barcodes, and for a negative payable some blank signature space. The passed
 * Order is changed along the way (payInfo, totals, VAT groups, saleOrderId, printNoPrice), so
 * callers see those values after the call.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ReceiptBuilder2 {

    /**
     * Print options for one build, read only inside buildReceipt. When null, the payment lines are
     * printed and the no-price branch prints no order barcode, as if both flags were off.
     */
    private PrintParameter printParameter;

    public ReceiptBuilder2() {
    }

    /**
     * Keeps the given options as is. The no-argument constructor leaves them null, which
     * buildReceipt handles.
     */
    public ReceiptBuilder2(PrintParameter printParameter) {
        this.printParameter = printParameter;
    }

    // Falls back to the stored setting, then to the default, and caches the result in the preferences
    private static String loadTicketLabel(SharePreferenceUtils prefs, String key, String defaultValue) {
        String label = prefs.getString(key, "");
        try {
            if (StringUtils.isEmpty(label)) {
                label = SettingHelper.getSettingValue(key, "");
                if (StringUtils.isEmpty(label)) {
                    label = defaultValue;
                }
                prefs.put(key, label).commit();
            }
        } catch (Exception ignored) {
        }
        return label;
    }

    /**
     * Returns the path of a PNG barcode for content inside the image directory, named "br_" plus
     * the content. An existing file is reused without encoding again. If the file can't be opened
     * for writing, the error is printed and the same path is still returned.
     */
    private static String createBarcodeImage(String content) {
        String imgPath = PathUtil.getInstance().getImagePath().getPath() + File.separator + "br_" + content + ".png";
        if (new File(imgPath).exists()) {
            return imgPath;
        }
        try {
            Bitmap bitmap = BarcodeEncoder.encode(content, 300);
            writePng(bitmap, imgPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return imgPath;
    }

    /**
     * Writes the bitmap as PNG at quality 100 to path. The stream is closed in finally so a
     * failing compress call doesn't leave the file handle open, and a close error is only printed.
     * FileNotFoundException from opening the stream goes to the caller.
     */
    private static void writePng(Bitmap bitmap, String path) throws FileNotFoundException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Formats amount with the currency symbol through SaleCurrency.formatDecimalWithSymbol. The
     * SaleCurrency instance fetched here isn't used for the result.
     */
    private static String formatCurrency(String currencyCode, double amount) {
        SaleCurrency currency = SaleCurrency.getInstance();
        return SaleCurrency.formatDecimalWithSymbol(amount, currencyCode);
    }

    /**
     * Formats an amount as text followed by a space and the currency code. The amount goes through
     * formatDigitToStr with the given decimals, then subZeroAndDot, then addThousandSeparator with
     * a comma, in that order. The result is used for the payable amount, payments, change, member
     * balances and VAT group lines.
     */
    private static String formatAmountWithCurrency(String currencyCode, double amount, int decimals) {
        String digit = MoneyFormat.formatDigitToStr(amount, decimals);
        String num = MoneyFormat.subZeroAndDot(digit);
        String num2 = MoneyFormat.addThousandSeparator(num, ",");
        return num2 + " " + currencyCode;
    }

    /**
     * Builds the rows top to bottom in print order, so the position of each add call sets where
     * the row appears on paper. Settings are read fresh on each call, and order must not be null,
     * since fields such as soId and currency are read before any null check.
     */
    public final List<ReceiptInfo> buildReceipt(Order order) {
        // Preference store passed to loadTicketLabel, which writes resolved labels back into it.
        // After the first build the total, payable, cash, card and change labels come from here
        // without asking SettingHelper again.
        SharePreferenceUtils prefs = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
        SettingHelper helper = SettingHelper.getInstance();
        TextPadUtil textPadUtil = new TextPadUtil();
        // Controls whether the login account is printed next to the date. The setting is on unless
        // turned off.
        boolean printWaiter = SettingHelper.getSettingBoolean("PosTicketPrintSaler", true);
        // Currency code for the order after the application's replaceCurrency mapping. It is used
        // for every amount formatted below and decides whether the total barcode near the end is
        // printed.
        String currency = KFTApplication.getInstance().replaceCurrency(order.currency);
        List<ReceiptInfo> receiptInfos = new ArrayList<>();
        TitleHelper titleHelper = new TitleHelper();
        int titleMode = KFTApplication.getInstance().getShowTitleMode();
        ReceiptBuilder receiptBuilder = new ReceiptBuilder();
        boolean printProductNumber = SettingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);
        String companyName = SettingHelper.getSettingValue("PosTicketCompanyName", "");
        String companyAddress = SettingHelper.getSettingValue("PosTicketCompanyAddress", "");
        String contact = SettingHelper.getSettingValue("PosTicketContact", "");
        String phone = SettingHelper.getSettingValue("PosTicketPhone", "");
        String welcome = SettingHelper.getSettingValue("PosTicketWelcome", "");
        String orderLabel = SettingHelper.getSettingValue("PosTicketNO", "");
        String bottomText = SettingHelper.getSettingValue("PosTicketEnd", "");
        boolean needFeedLine = false;
        String label;
        // The logo row is added only when logo printing is enabled and the logo file really
        // exists. The row text is "LOGO_" followed by the file path.
        if (ConfigManager.getInstance().printLogo()) {
            File file = ConfigManager.getInstance().getAppMallLogo();
            if (file != null && file.exists()) {
                String imagePath = file.getPath();
                StringBuilder append = new StringBuilder().append("LOGO_");
                ReceiptInfo textAligned = ReceiptBuilder.fromTexts(append.append(imagePath).toString(), null, null);
                receiptInfos.add(textAligned);
            }
        }
        // An empty ticket-number label falls back to "NO.", so the order number line always gets a
        // prefix and the later empty check on orderLabel is not hit.
        if (StringUtils.isEmpty(orderLabel)) {
            orderLabel = "NO.";
        }
        if (!StringUtils.isEmpty(order.soId) && KFTApplication.getInstance().appPrefs().getBoolean("PosTicketBigNum", false)) {
            // The big number is the part of soId between the first and second "-". For example,
            // "A-12-3" prints "12". An soId without a second part prints whole.
            String[] split = order.soId.split("-");
            label = split.length > 1 ? split[1] : order.soId;
            ReceiptInfo soIdReceipt = ReceiptBuilder.fromTextStyled(label, 17, 20, true);
            receiptInfos.add(soIdReceipt);
        }
        // The company name uses the same styled call and arguments as the big number, so both
        // print with the same style.
        if (!StringUtils.isEmpty(companyName)) {
            ReceiptInfo nameReceipt = ReceiptBuilder.fromTextStyled(companyName, 17, 20, true);
            receiptInfos.add(nameReceipt);
        }
        // A blank row is added after the name block whether or not a name or big number was
        // printed.
        ReceiptInfo textReceipt = ReceiptBuilder.fromTexts(" ", null, null);
        receiptInfos.add(textReceipt);
        if (!StringUtils.isEmpty(companyAddress)) {
            ReceiptInfo addressReceipt = ReceiptBuilder.fromTextAligned(companyAddress, 17);
            receiptInfos.add(addressReceipt);
            needFeedLine = true;
        }
        if (!StringUtils.isEmpty(contact)) {
            ReceiptInfo contactReceipt = ReceiptBuilder.fromTextAligned(contact, 17);
            receiptInfos.add(contactReceipt);
            needFeedLine = true;
        }
        if (!StringUtils.isEmpty(phone)) {
            ReceiptInfo phoneReceipt = ReceiptBuilder.fromTextAligned(phone, 17);
            receiptInfos.add(phoneReceipt);
            needFeedLine = true;
        }
        // The welcome text may hold several lines separated by "<br>", and each part becomes its
        // own aligned row. For example, "Hello<br>Thanks" prints two rows.
        if (!StringUtils.isEmpty(welcome)) {
            String[] welArray = welcome.split("<br>");
            if (welArray.length > 0) {
                for (int i = 0; i < welArray.length; i++) {
                    ReceiptInfo welReceipt = ReceiptBuilder.fromTextAligned(welArray[i], 17);
                    receiptInfos.add(welReceipt);
                }
            }
            needFeedLine = true;
        }
        // The second blank row is added only if an address, contact, phone or welcome row was
        // printed, so a ticket without shop details has no double gap.
        if (needFeedLine) {
            ReceiptInfo textReceipt2 = ReceiptBuilder.fromTexts(" ", null, null);
            receiptInfos.add(textReceipt2);
        }
        String saler = "";
        // Seller name is the stored login account. An account equal to "2046" is blanked, so the
        // date row then prints without a name.
        if (printWaiter) {
            SharePreferenceUtils global = KFTApplication.getInstance().getGlobalPrefs();
            saler = global.getString("login_account", "");
            if (saler.equalsIgnoreCase("2046")) {
                saler = "";
            }
        }
        // The printed time is the moment of building, not a time stored on the order.
        String nowTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        ReceiptInfo dateReceipt = ReceiptBuilder.fromTexts(nowTime, saler, null);
        receiptInfos.add(dateReceipt);
        // orderNo is preferred and ticketNo is the fallback. For example, with label "NO." and
        // orderNo "1001" the row reads "NO.:1001".
        if (order != null && !StringUtils.isEmpty(order.orderNo)) {
            label = order.orderNo;
        } else {
            label = order.ticketNo;
        }
        if (!StringUtils.isEmpty(orderLabel)) {
            label = orderLabel + ":" + label;
        }
        // For form-list orders the number row gets "-list" as its second text. Otherwise the
        // number prints alone.
        if (order.printFormList) {
            ReceiptInfo formListReceipt = ReceiptBuilder.fromTexts(label, "-list", null);
            receiptInfos.add(formListReceipt);
        } else {
            ReceiptInfo orderReceipt = ReceiptBuilder.fromTexts(label, null, null);
            receiptInfos.add(orderReceipt);
        }
        // The full soId is printed here even when the big-number row above already showed part of
        // it.
        if (!StringUtils.isEmpty(order.soId)) {
            label = "soId:" + order.soId;
            ReceiptInfo soIdReceipt = ReceiptBuilder.fromTexts(label, null, null);
            receiptInfos.add(soIdReceipt);
        }
        // Member row format is "VIP:（id）name phone" with full-width parentheses. A missing name or
        // phone leaves just the single separating space, for example "VIP:（7） 0612".
        if (!StringUtils.isEmpty(order.vipId)) {
            String nameAndPhone = "";
            if (!StringUtils.isEmpty(order.vipName)) {
                nameAndPhone = order.vipName;
            }
            nameAndPhone = nameAndPhone + " ";
            if (!StringUtils.isEmpty(order.vipPhone)) {
                nameAndPhone = nameAndPhone + order.vipPhone;
            }
            label = "VIP:（" + order.vipId + "）" + nameAndPhone;
            ReceiptInfo vipReceipt = ReceiptBuilder.fromTexts(label, null, null);
            receiptInfos.add(vipReceipt);
        }
        // label is reset so that a failed desk lookup can't reuse the soId or member text from the
        // previous rows.
        label = null;
        try {
            // deskId must parse as a long. A non-numeric id throws, is caught, and just leaves out
            // the table row, like a desk not found in the database.
            if (!StringUtils.isEmpty(order.deskId)) {
                long tableId = Long.valueOf(order.deskId);
                Desk desk = DeskDBHelper.getInstance().getDesk(tableId);
                if (desk != null) {
                    label = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
                }
            }
        } catch (Exception ignored) {
            label = null;
        }

        if (!StringUtils.isEmpty(label)) {
            ReceiptInfo receiptInfo = ReceiptBuilder.fromTexts(label, null, null);
            receiptInfos.add(receiptInfo);
        }
        // Copies a positive saleOrderId from the stored order with the same number into the passed
        // order. A missing stored order or a zero id leaves the passed value unchanged.
        if (!StringUtils.isEmpty(order.orderNo)) {
            Order order1 = OrderDBHelper.getInstance().getOrder(order.orderNo);
            if (order1 != null && order1.saleOrderId > 0) {
                order.saleOrderId = order1.saleOrderId;
            }
        }

        // Both labels are resolved once here and cached in prefs by loadTicketLabel. The defaults
        // are "Total:" and the given payable text.
        String totalLabel = loadTicketLabel(prefs, "PosTicketTotal", "Total:");
        String payableLabel = loadTicketLabel(prefs, "PosTicketPayable", "应收:");
        int vatRate = 0;
        boolean printNoPrice = order.printNoPrice;
        // Orders without payInfo get one built from their own totals. The pre-tax total is total
        // minus totalVatPrice, for example 110 − 10 = 100. The later tax lines read this object,
        // so it must exist before them.
        if (order.payInfo == null) {
            order.payInfo = new PayInfo();
            order.payInfo.total = order.total;
            order.payInfo.vatRate = order.vat;
            order.payInfo.totalPay = order.totalPayable;
            order.payInfo.totalVatPrice = order.totalVatPrice;
            order.payInfo.totalPricePreTax = order.total - order.totalVatPrice;
        }
        // The VAT rate is rounded up from its absolute value to a whole percent. For example, 7.5
        // becomes 8 and −5 becomes 5, and zero leaves vatRate at 0.
        if (order.payInfo.vatRate != 0) {
            vatRate = (int) Math.ceil(Math.abs(order.payInfo.vatRate));
        }
        // When a rate is known, "(rate%)" is appended to the tax prefix label on the object
        // returned by ConfigManager. For example, "Tax" becomes "Tax(8%)".
        PrintPrefix prefix = ConfigManager.getInstance().getPrintPrefix();
        if (vatRate > 0) {
            prefix.taxPrice = prefix.taxPrice + "(" + vatRate + "%)";
        }
        ReceiptInfo receiptInfo;
        // The whole money part, from item rows through VAT groups, is skipped when printNoPrice is
        // set. The else branch further down then prints only blank rows and an optional order
        // barcode.
        if (!printNoPrice) {
            // Paid orders, and orders whose soId starts with "Vs", print their saved order items.
            // All others print the current pre-sale list in the else branch.
            if (order.status == OrderStateEnum.PAID.ordinal() || (!StringUtils.isEmpty(order.soId) && order.soId.startsWith("Vs"))) {
                // VAT groups are collected from the four fixed rates 27, 18, 10 and 5, in that
                // order, and each is kept only if its amount on the order is non-zero. The list
                // replaces order.vatRateGroups and is printed near the end of this money part.
                List<VatRateGroup> vatRateGroups = new ArrayList<>();
                if (order.vatRate27 != 0) {
                    VatRateGroup vatRateGroup = new VatRateGroup(27, order.vatRate27);
                    vatRateGroups.add(vatRateGroup);
                }
                if (order.vatRate18 != 0) {
                    VatRateGroup vatRateGroup = new VatRateGroup(18, order.vatRate18);
                    vatRateGroups.add(vatRateGroup);
                }
                if (order.vatRate10 != 0) {
                    VatRateGroup vatRateGroup = new VatRateGroup(10, order.vatRate10);
                    vatRateGroups.add(vatRateGroup);
                }
                if (order.vatRate5 != 0) {
                    VatRateGroup vatRateGroup = new VatRateGroup(5, order.vatRate5);
                    vatRateGroups.add(vatRateGroup);
                }
                order.vatRateGroups = vatRateGroups;
                double totalNumber = 0;
                double total = 0;

                // Item rows come from the items stored for this order number. If the list is
                // empty, no separator and no item rows are added, and total stays 0.
                List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
                if (!ListUtils.isEmpty(orderItems)) {
                    ReceiptInfo emptyReceipt = ReceiptBuilder.emptyReceipt();
                    receiptInfos.add(emptyReceipt);
                    String packTag = KFTApplication.getInstance().getString(R.string.pack);
                    for (int i = 0; i < orderItems.size(); i++) {
                        OrderItem oSaleItem = orderItems.get(i);
                        // total and totalNumber are summed from the item rows, not taken from the
                        // order. For example, items 2 × 3.5 and 1 × 4 give total 11 and
                        // totalNumber 3, and these overwrite order.total and order.totalNumber
                        // below.
                        total += oSaleItem.price * oSaleItem.number;
                        totalNumber += oSaleItem.number;
                        StringBuilder productString = new StringBuilder();
                        String productName = TitleHelper.combinedTitleForOrderItem(oSaleItem, titleMode, "/");
                        String productNo = "";
                        if (printProductNumber) {
                            productNo = oSaleItem.productNumber;
                        }
                        // The second line for each item starts from the product number, when
                        // enabled. Then "[X]" is added for a bad return, the gift text for gifts,
                        // and the pack tag when the memo contains "pack".
                        if (oSaleItem.isReturn == 1 && oSaleItem.returnBad == 1) {
                            productNo = productNo + "[X]";
                        }
                        if (oSaleItem.isGift == 1) {
                            productNo = productNo + " " + KFTApplication.getInstance().getString(R.string.gift);
                        }
                        boolean takeOut = false;
                        if (!StringUtils.isEmpty(oSaleItem.memo) && oSaleItem.memo.contains("pack")) {
                            takeOut = true;
                        }
                        if (takeOut) {
                            productNo = productNo + "[" + packTag + "]";
                        }
                        // Row pieces: quantity "X n", unit price and line subtotal price × number.
                        // For example, number 2 at price 3.5 gives subtotal 7, formatted with the
                        // currency symbol.
                        String quantity = "X " + MoneyFormat.formatDouble(oSaleItem.number);
                        String priceStr = formatCurrency(currency, oSaleItem.price);
                        String subTotalStr = formatCurrency(currency, oSaleItem.price * oSaleItem.number);

                        // The unit price is padded to 14 before any discount percent is appended,
                        // so the percent follows a fixed-width price field.
                        priceStr = TextPadUtil.padRight(priceStr, 14);

                        // Color and size are joined with "/" and printed on a new line under the
                        // name. For example, "Red" and "XL" give "Red/XL", and an item with only a
                        // size prints just the size.
                        String propStr = "";
                        if (StringUtils.isEmpty(oSaleItem.color)) {
                            propStr = "";
                        } else {
                            propStr = oSaleItem.color;
                        }
                        if (!StringUtils.isEmpty(oSaleItem.size)) {
                            if (!StringUtils.isEmpty(propStr)) {
                                propStr = propStr + "/";
                            }
                            propStr = propStr + oSaleItem.size;
                        }
                        if (!StringUtils.isEmpty(propStr)) {
                            productName = productName + "\n" + propStr;
                        }
                        // With product numbers on, the name row is left out when the name equals
                        // the number ignoring case, so the same text isn't printed twice. With
                        // numbers off, the name always prints.
                        if (printProductNumber) {
                            if (!productNo.equalsIgnoreCase(productName)) {
                                ReceiptInfo titleReceipt = ReceiptBuilder.fromTexts(productName, null, null);
                                receiptInfos.add(titleReceipt);
                            }
                        } else {
                            ReceiptInfo titleReceipt = ReceiptBuilder.fromTexts(productName, null, null);
                            receiptInfos.add(titleReceipt);

                        }
                        // A price below a positive basePrice adds a discount line: the number text
                        // padded to 18, then the base price in brackets, then the difference. For
                        // example, base 10 and price 8 show "(10…)  -2" with currencyDecimals
                        // digits. A non-zero discount percent is appended to the price field.
                        if (oSaleItem.basePrice > 0 && oSaleItem.price < oSaleItem.basePrice) {
                            productNo = TextPadUtil.padRight(productNo, 18) + "(" + formatCurrency(currency, oSaleItem.basePrice) + ")  -" + MoneyFormat.formatDigitToStr((oSaleItem.basePrice - oSaleItem.price), order.currencyDecimals);
                            if (oSaleItem.discountPercent != 0) {
                                String discount = MoneyFormat.formatDouble(oSaleItem.discountPercent) + "%";
                                discount = TextPadUtil.padLeft(discount);
                                priceStr = priceStr + discount;
                            }
                            ReceiptInfo nextTextReceipt2 = ReceiptBuilder.fromTexts(productNo, null, null);
                            receiptInfos.add(nextTextReceipt2);
                        } else if (!StringUtils.isEmpty(productNo)) {
                            ReceiptInfo nextTextReceipt1 = ReceiptBuilder.fromTexts(productNo, null, null);
                            receiptInfos.add(nextTextReceipt1);
                        }
                        // The amount row has two items: quantity padded to 8 plus two spaces plus
                        // the price field, and the line subtotal as the second item.
                        productString.append(ReceiptBuilder.padText(false, quantity, 8, 0)).append("  ").append(priceStr);

                        ReceiptItem receiptItem = new ReceiptItem(productString.toString());
                        ReceiptItem subTotalItem = new ReceiptItem(subTotalStr);
                        ReceiptInfo itemsReceipt = ReceiptBuilder.fromItems(receiptItem, subTotalItem, null);
                        receiptInfos.add(itemsReceipt);
                    }
                }
                // The casting to int drops any fraction of the summed quantity. For example, 2.5
                // units become 2.
                order.totalNumber = (int) totalNumber;
                order.total = total;
                // For orders marked withoutPay, the payable amount is reset to the item total just
                // computed, which the payable line below then prints.
                if (order.withoutPay) {
                    order.totalPayable = total;
                }
                ReceiptInfo totalTextReceipt = ReceiptBuilder.emptyReceipt();
                receiptInfos.add(totalTextReceipt);
                // The subtotal label comes from settings with a built-in fallback.
                String subItems = SettingHelper.getSettingValue("PosTicketSubItems", "");
                if (StringUtils.isEmpty(subItems)) {
                    subItems = "小计:";
                }
                String subTotalStr = MoneyFormat.formatDouble(order.totalNumber);
                // The subtotal row shows the summed quantity as its first text and the label plus
                // the number of item rows as its second. For example, three rows totalling 5 units
                // give "5" and "label 3".
                String subTotalTitle = subItems + " " + orderItems.size();
                ReceiptInfo subTextReceipt = ReceiptBuilder.fromTexts(subTotalStr, subTotalTitle, null);
                receiptInfos.add(subTextReceipt);
                String totalStr = formatCurrency(currency, order.total);
                totalStr = totalLabel + totalStr;
                // The total row has an empty first text and "Total:" plus the formatted total as
                // its second.
                ReceiptInfo totalReceipt = ReceiptBuilder.fromTexts("", totalStr, null);
                receiptInfos.add(totalReceipt);
            } else {
                // For unpaid orders, VAT groups and items come from the current pre-sale data, not
                // from anything keyed by this order's number.
                order.vatRateGroups = OrderDBHelper.getInstance().preVatRateGroups();
                double number = 0;
                double total = 0;
                // The pre-sale list is read as one page from offset 0 with 9999 rows, so entries
                // beyond that count are neither printed nor summed.
                List<PreSaleItem> items = DBHelper.getInstance().getPreSaleList(0, 9999).data;
                if (!ListUtils.isEmpty(items)) {
                    ReceiptInfo emptyReceipt = ReceiptBuilder.emptyReceipt();
                    receiptInfos.add(emptyReceipt);
                    String packTag = KFTApplication.getInstance().getString(R.string.pack);
                    for (int i = 0; i < items.size(); i++) {
                        PreSaleItem oSaleItem = items.get(i);
                        total += oSaleItem.price * oSaleItem.number;
                        number += oSaleItem.number;
                        StringBuilder productString = new StringBuilder();
                        // Pre-sale rows follow the same layout rules as stored order items. The
                        // name comes from combinedTitleForSaleItem and the number line is held in
                        // productAlias.
                        String productName = TitleHelper.combinedTitleForSaleItem(oSaleItem, titleMode, "/");
                        String productAlias = "";
                        if (printProductNumber) {
                            productAlias = oSaleItem.productNumber;
                        }
                        if (oSaleItem.isReturn == 1 && oSaleItem.returnBad == 1) {
                            productAlias = productAlias + "[X]";
                        }
                        if (oSaleItem.isGift == 1) {
                            productAlias = productAlias + " " + KFTApplication.getInstance().getString(R.string.gift);
                        }
                        boolean takeOut = false;
                        if (!StringUtils.isEmpty(oSaleItem.memo) && oSaleItem.memo.contains("pack")) {
                            takeOut = true;
                        }
                        if (takeOut) {
                            productAlias = productAlias + "[" + packTag + "]";
                        }
                        String quantity = "X " + MoneyFormat.formatDouble(oSaleItem.number);
                        String priceStr = formatCurrency(currency, oSaleItem.price);
                        String subTotalStr = formatCurrency(currency, oSaleItem.price * oSaleItem.number);
                        priceStr = TextPadUtil.padRight(priceStr, 14);

                        String propStr = "";
                        if (StringUtils.isEmpty(oSaleItem.color)) {
                            propStr = "";
                        } else {
                            propStr = oSaleItem.color;
                        }
                        if (!StringUtils.isEmpty(oSaleItem.size)) {
                            if (!StringUtils.isEmpty(propStr)) {
                                propStr = propStr + "/";
                            }
                            propStr = propStr + oSaleItem.size;
                        }
                        if (!StringUtils.isEmpty(propStr)) {
                            productName = productName + "\n" + propStr;
                        }


                        // As for order items, the name row is left out when it equals the product
                        // number ignoring case, and only when numbers are printed.
                        if (printProductNumber) {
                            if (!productAlias.equalsIgnoreCase(productName)) {
                                ReceiptInfo titleReceipt = ReceiptBuilder.fromTexts(productName, null, null);
                                receiptInfos.add(titleReceipt);
                            }
                        } else {
                            ReceiptInfo titleReceipt = ReceiptBuilder.fromTexts(productName, null, null);
                            receiptInfos.add(titleReceipt);

                        }
                        // Same discount line as for order items: padded alias, bracketed base
                        // price and the difference with currencyDecimals digits. For example, base
                        // 12 and price 9 show "-3".
                        if (oSaleItem.basePrice > 0 && oSaleItem.price < oSaleItem.basePrice) {
                            productAlias = TextPadUtil.padRight(productAlias, 18) + "(" + formatCurrency(currency, oSaleItem.basePrice) + ")  -" + MoneyFormat.formatDigitToStr(oSaleItem.basePrice - oSaleItem.price, order.currencyDecimals);
                            String discount = "";
                            if (oSaleItem.discountPercent != 0) {
                                discount = MoneyFormat.formatDouble(oSaleItem.discountPercent) + "%";
                                discount = TextPadUtil.padLeft(discount);
                                priceStr = priceStr + discount;
                            }
                            ReceiptInfo nextTextReceipt2 = ReceiptBuilder.fromTexts(productAlias, null, null);
                            receiptInfos.add(nextTextReceipt2);
                        } else if (!StringUtils.isEmpty(productAlias)) {
                            ReceiptInfo nextTextReceipt1 = ReceiptBuilder.fromTexts(productAlias, null, null);
                            receiptInfos.add(nextTextReceipt1);
                        }
                        productString.append(ReceiptBuilder.padText(false, quantity, 8, 0)).append("  ").append(priceStr);
                        ReceiptItem receiptItem = new ReceiptItem(productString.toString());
                        ReceiptItem subTotalItem = new ReceiptItem(subTotalStr);
                        ReceiptInfo itemsReceipt = ReceiptBuilder.fromItems(receiptItem, subTotalItem, null);
                        receiptInfos.add(itemsReceipt);
                    }
                }
                // These pre-sale sums overwrite order.total and order.totalNumber, with the same
                // int truncation of the quantity.
                order.totalNumber = (int) number;
                order.total = total;
                if (order.withoutPay) {
                    order.totalPayable = total;
                }
                ReceiptInfo totalTextReceipt = ReceiptBuilder.emptyReceipt();
                receiptInfos.add(totalTextReceipt);
                String subItems = SettingHelper.getSettingValue("PosTicketSubItems", "");
                if (StringUtils.isEmpty(subItems)) {
                    subItems = "小计:";
                }
                String subTotalStr = MoneyFormat.formatDouble(order.totalNumber);
                // The count after the subtotal label is the number of pre-sale rows, not the
                // quantity sum.
                String subTotalTitle = subItems + " " + items.size();
                ReceiptInfo subTextReceipt = ReceiptBuilder.fromTexts(subTotalStr, subTotalTitle, null);
                receiptInfos.add(subTextReceipt);
                String totalStr = formatCurrency(currency, order.total);
                totalStr = totalLabel + totalStr;
                ReceiptInfo totalReceipt = ReceiptBuilder.fromTexts("", totalStr, null);
                receiptInfos.add(totalReceipt);
            }
            // Stored tax figures are printed when payInfo has a positive totalVatPrice. Otherwise
            // they are derived from the whole-percent vatRate, if that is positive.
            if (order.payInfo != null && order.payInfo.totalVatPrice > 0) {
                String preTaxStr = formatCurrency(currency, order.payInfo.totalPricePreTax);
                preTaxStr = prefix.preTaxPrice + ":" + preTaxStr;
                ReceiptInfo preTaxReceipt = ReceiptBuilder.fromTexts("", preTaxStr, null);
                receiptInfos.add(preTaxReceipt);
                String taxStr = formatCurrency(currency, order.payInfo.totalVatPrice);
                taxStr = prefix.taxPrice + ":" + taxStr;
                ReceiptInfo taxReceipt = ReceiptBuilder.fromTexts("", taxStr, null);
                receiptInfos.add(taxReceipt);
            } else if (vatRate > 0) {
                SaleCurrency currencyHelper = SaleCurrency.getInstance();
                double preTax = order.total * 100 / (100 + vatRate);
                preTax = currencyHelper.roundAmount(preTax);
                double tax = order.total - preTax;
                tax = currencyHelper.roundAmount(tax);
                String preTaxStr = formatCurrency(currency, preTax);
                preTaxStr = prefix.preTaxPrice + ":" + preTaxStr;
                ReceiptInfo preTaxReceipt = ReceiptBuilder.fromTexts("", preTaxStr, null);
                receiptInfos.add(preTaxReceipt);
                String taxStr = formatCurrency(currency, tax);
                taxStr = prefix.taxPrice + ":" + taxStr;
                ReceiptInfo taxReceipt = ReceiptBuilder.fromTexts("", taxStr, null);
                receiptInfos.add(taxReceipt);
            }
            // Each deduction (reduction, wiped change, voucher, coupon) prints only when its
            // amount is positive. Each row has a blank first text and "label + formatted amount"
            // as its second.
            if (order.wipedReduction > 0) {
                String str = formatCurrency(currency, order.wipedReduction);
                String title = KFTApplication.getInstance().appPrefs().getString("posTicketReduction", "reduction:");
                str = title + str;
                ReceiptInfo reductionReceipt = ReceiptBuilder.fromTexts(" ", str, null);
                receiptInfos.add(reductionReceipt);
            }
            if (order.wipedChange > 0) {
                String str = formatCurrency(currency, order.wipedChange);
                String title = SettingHelper.getSettingValue("PosTicketWipedChange", "");
                if (StringUtils.isEmpty(title)) {
                    title = "减免:";
                }
                str = title + str;
                ReceiptInfo reductionReceipt = ReceiptBuilder.fromTexts(" ", str, null);
                receiptInfos.add(reductionReceipt);
            }
            // The voucher label falls back to the localized voucher string plus ":" when the
            // setting is empty.
            if (order.voucherTotal > 0) {
                String str = formatCurrency(currency, order.voucherTotal);
                String title = SettingHelper.getSettingValue("PosTicketVOUCHER", "");
                if (StringUtils.isEmpty(title)) {
                    title = KFTApplication.getInstance().getString(R.string.voucher) + ":";
                }
                str = title + str;
                ReceiptInfo voucherReceipt = ReceiptBuilder.fromTexts(" ", str, null);
                receiptInfos.add(voucherReceipt);
            }
            if (order.couponPrice > 0) {
                String str = formatCurrency(currency, order.couponPrice);
                String title = SettingHelper.getSettingValue("PosTicketCoupon", "");
                if (StringUtils.isEmpty(title)) {
                    title = "优惠券:";
                }
                str = title + str;
                ReceiptInfo couponReceipt = ReceiptBuilder.fromTexts(" ", str, null);
                receiptInfos.add(couponReceipt);
            }

            // A blank row separates deductions from the payable line.
            ReceiptInfo beforePayable = ReceiptBuilder.emptyReceipt();
            receiptInfos.add(beforePayable);

            int align = 5;
            int size = 20;
            int bold = 1;
            // The payable amount is always shown with 2 decimals in the order currency. The row
            // uses align 5, size 20 and bold, the same arguments the change line passes further
            // down.
            String payableStr = formatAmountWithCurrency(currency, order.totalPayable, 2);
            payableStr = payableLabel + " " + payableStr;
            receiptInfo = ReceiptBuilder.fromTextStyled(payableStr, align, size, bold == 1);
            receiptInfos.add(receiptInfo);

            String payCur = "";
            String payCurSymbol = "";
            double exRate = 1;
            int digit = 2;
            int diffIndex = 0;
            // A paid currency different from the order currency switches cash to that currency's
            // decimals, symbol and rate, and diffIndex marks that case. Otherwise payments use the
            // order currency with 2 decimals.
            if (!StringUtils.isEmpty(order.paidCurrencyName) && !order.paidCurrencyName.equalsIgnoreCase(order.currency)) {
                payCur = order.paidCurrencyName;
                digit = order.paidCurrencyDecimals;
                payCurSymbol = order.paidCurrencyCode;
                exRate = order.paidCurrencyRate;
                diffIndex = 1;
            } else {
                payCur = currency;
            }
            // All payment and change lines are left out when printParameter asks to print without
            // pay. A null printParameter prints them.
            if (printParameter == null || !printParameter.printWithoutPay) {
                String str = "";
                // The cash label is read before the cash check because the card branch reuses and
                // overwrites the same variable.
                String payName = loadTicketLabel(prefs, "PosTicketCash", "现金:");
                // Cash in a foreign currency prints symbol plus amount without the cash label,
                // followed by a rate row. For example, currency "FT" with rate 0.0025 and paid
                // currency "EUR" gives "1FT=0.0025EUR".
                if (order.finPay > 0) {
                    if (diffIndex == 1) {
                        str = payCurSymbol + formatAmountWithCurrency(payCur, order.finPay, digit);
                        receiptInfo = ReceiptBuilder.fromTexts("", str, null);
                        receiptInfos.add(receiptInfo);
                        String rate = MoneyFormat.formatDouble(exRate);
                        rate = "1" + currency + "=" + rate + payCur;
                        receiptInfo = ReceiptBuilder.fromTexts(rate, "", null);
                        receiptInfos.add(receiptInfo);
                    } else {
                        str = payName + formatAmountWithCurrency(currency, order.finPay, digit);
                        receiptInfo = ReceiptBuilder.fromTexts("", str, null);
                        receiptInfos.add(receiptInfo);
                    }
                }
                // Card payments start from the card label and then pick a label by payType. Debit,
                // credit and member card use a setting with a localized fallback, and Alipay and
                // WeChat Pay use fixed localized strings.
                if (order.cardPay > 0) {
                    payName = loadTicketLabel(prefs, "PosTicketCard", "刷卡:");
                    if (order.payType == PayTypeEnum.Debit.ordinal()) {
                        payName = SettingHelper.getSettingValue("PosTicketDebitCardPay", "");
                        if (StringUtils.isEmpty(payName)) {
                            payName = KFTApplication.getInstance().getString(R.string.pay_debit_card);
                        }
                    } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                        payName = SettingHelper.getSettingValue("PosTicketCreditCardPay", "");
                        if (StringUtils.isEmpty(payName)) {
                            payName = KFTApplication.getInstance().getString(R.string.pay_credit_card);
                        }
                    } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                        payName = SettingHelper.getSettingValue("PosTicketVipCard", "");
                        if (StringUtils.isEmpty(payName)) {
                            payName = KFTApplication.getInstance().getString(R.string.pay_vip_card);
                        }
                    } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                        payName = KFTApplication.getInstance().getString(R.string.pay_alipay);
                    } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                        payName = KFTApplication.getInstance().getString(R.string.pay_wxpay);
                    }
                    // If every lookup left the name empty, the fixed default card label is used,
                    // so the amount never prints without a label.
                    if (StringUtils.isEmpty(payName)) {
                        payName = "刷卡:";
                    }
                    str = payName + formatAmountWithCurrency(currency, order.cardPay, digit);
                    receiptInfo = ReceiptBuilder.fromTextAligned(str, 5);
                    receiptInfos.add(receiptInfo);
                    // For member-card payments the card balance and the balance minus cardPay are
                    // printed in the member card's own currency and decimals. For example, balance
                    // 100 and cardPay 30 print 100 and then 70. Nothing is printed when the
                    // balance is not positive.
                    if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                        String balance = SettingHelper.getSettingValue("PosTicketClubCardBalance", "");
                        if (StringUtils.isEmpty(balance)) {
                            balance = "会员卡余额:";
                        }
                        String end = SettingHelper.getSettingValue("PosTicketClubCardFinal", "");
                        if (StringUtils.isEmpty(end)) {
                            end = "结余:";
                        }
                        double realBalance = order.balance;
                        if (realBalance > 0) {
                            str = balance + formatAmountWithCurrency(order.vipCurrencyName, realBalance, order.vipCurrencyDecimals);
                            receiptInfo = ReceiptBuilder.fromTextAligned(str, 5);
                            receiptInfos.add(receiptInfo);
                            str = end + formatAmountWithCurrency(order.vipCurrencyName, realBalance - order.cardPay, order.vipCurrencyDecimals);
                            receiptInfo = ReceiptBuilder.fromTextAligned(str, 5);
                            receiptInfos.add(receiptInfo);
                        }
                    }
                }
                // The change line prints only when the payable amount is not negative and
                // changerCur is non-zero, using the order currency and the digit count chosen
                // above.
                payName = loadTicketLabel(prefs, "PosTicketChange", "找零:");
                if (!(order.totalPayable < 0 || order.changerCur == 0)) {
                    str = formatAmountWithCurrency(currency, order.changerCur, digit);
                    str = payName + " " + str;
                    receiptInfo = ReceiptBuilder.fromTextStyled(str, 5, 20, true);
                    receiptInfos.add(receiptInfo);
                }
            }
            // A blank row separates payments from the VAT group summary.
            receiptInfo = ReceiptBuilder.emptyReceipt();
            receiptInfos.add(receiptInfo);
            String str = "";
            // Groups come from the fixed-rate list or the pre-sale groups set above. Each row has
            // the rate with "%" as its first text and the group total as its second.
            if (!ListUtils.isEmpty(order.vatRateGroups)) {
                VatRateGroup vatRateGroup = null;
                for (int i = 0; i < order.vatRateGroups.size(); i++) {
                    vatRateGroup = order.vatRateGroups.get(i);
                    if (vatRateGroup.vatRate > 0 && vatRateGroup.total != 0) {
                        String rateStr = MoneyFormat.formatDouble(vatRateGroup.vatRate) + "%";
                        // The VAT summary is formatted in the order currency with 2 decimals,
                        // like the payable line. Groups with a
                        // non-positive rate or a zero total are skipped.
                        str = formatAmountWithCurrency(currency, vatRateGroup.total, 2);
                        receiptInfo = ReceiptBuilder.fromTexts(rateStr, str, null);
                        receiptInfos.add(receiptInfo);
                    }
                }
            }
        } else {
            // The no-price branch prints a blank row, an optional order barcode and another blank
            // row, with no amounts at all.
            receiptInfo = ReceiptBuilder.fromTextAligned(" ", 17);
            receiptInfos.add(receiptInfo);
            // Here the barcode depends on printParameter.printTicketBarcode. A null printParameter
            // means no barcode.
            boolean printBarcode = printParameter != null ? printParameter.printTicketBarcode : false;
            // The barcode encodes orderNo, or ticketNo when orderNo is empty. With both empty, no
            // barcode row is added.
            String orderNoStr = order.orderNo;
            if (StringUtils.isEmpty(orderNoStr)) {
                orderNoStr = order.ticketNo;
            }
            // The image is cached as "br_<number>.png" in the image directory, the same naming
            // createBarcodeImage uses, and is encoded only when the file is missing.
            if (printBarcode && !StringUtils.isEmpty(orderNoStr)) {
                String imgPath = PathUtil.getInstance().getImagePath().getPath() + File.separator + "br_" + orderNoStr + ".png";
                if (!new File(imgPath).exists()) {
                    try {
                        Bitmap bitmap = BarcodeEncoder.encode(orderNoStr, 300);
                        writePng(bitmap, imgPath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // The barcode row text is "BAR_" followed by the image path, the same pattern used
                // for voucher, coupon and total barcodes below.
                if (!StringUtils.isEmpty(imgPath)) {
                    imgPath = "BAR_" + imgPath;
                    receiptInfo = ReceiptBuilder.fromTexts(imgPath, null, null);
                    receiptInfos.add(receiptInfo);
                }
            }
            receiptInfo = ReceiptBuilder.emptyReceipt();
            receiptInfos.add(receiptInfo);
        }
        // Memo and footer rows print in both price and no-price modes. The memo label falls back
        // to a built-in default when the setting is empty.
        if (!StringUtils.isEmpty(order.memo)) {
            String memo = "";
            memo = SettingHelper.getSettingValue("PosTicketMemo", "");
            if (StringUtils.isEmpty(memo)) {
                memo = "备注:";
            }
            memo = memo + order.memo;
            receiptInfo = ReceiptBuilder.fromTexts(" ", memo, null);
            receiptInfos.add(receiptInfo);
        }
        // Newlines in the footer text are turned into "<br>" first, so both separators split it
        // into one aligned row per part. For example, "A\nB<br>C" gives three rows.
        if (!StringUtils.isEmpty(bottomText)) {
            bottomText = bottomText.replace("\n", "<br>");
            String[] bottomArray = bottomText.split("<br>");
            if (bottomArray.length > 0) {
                for (int i = 0; i < bottomArray.length; i++) {
                    receiptInfo = ReceiptBuilder.fromTextAligned(bottomArray[i], 17);
                    receiptInfos.add(receiptInfo);
                }
            }
        }
        // Voucher, coupon and order-barcode sections are printed only for priced tickets.
        if (!printNoPrice) {
            // A voucher prints a fixed heading, its price, a barcode and a QR code of the voucher
            // id, then two blank rows.
            if (!StringUtils.isEmpty(order.voucherId)) {
                VoucherBean voucherBean = new VoucherBean();
                voucherBean.price = order.voucherPrice;
                voucherBean.voucherId = order.voucherId;
                receiptInfo = ReceiptBuilder.fromTextAligned("Gutschein", 17);
                receiptInfos.add(receiptInfo);
                receiptInfo = ReceiptBuilder.fromTextAligned(formatCurrency(currency, voucherBean.price), 17);
                receiptInfos.add(receiptInfo);
                String number = voucherBean.voucherId;
                String voucherPath = PathUtil.getInstance().getImagePath().getPath();
                String barPath = voucherPath + File.separator + "br_" + number + ".png";
                // The voucher barcode is cached by voucher id in the image directory like the
                // other barcodes, so reprints reuse the file.
                if (!new File(barPath).exists()) {
                    try {
                        Bitmap bitmap = BarcodeEncoder.encode(number, 300);
                        writePng(bitmap, barPath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(barPath)) {
                    barPath = "BAR_" + barPath;
                    receiptInfo = ReceiptBuilder.fromTexts(barPath, null, null);
                    receiptInfos.add(receiptInfo);
                } else {
                    receiptInfo = ReceiptBuilder.fromTextAligned(number, 17);
                    receiptInfos.add(receiptInfo);
                }
                // The QR row is added only if the cached file exists or saveQrCode reports
                // success. A failed save leaves out just the QR row.
                String qrpath = voucherPath + File.separator + "qr_" + number + ".png";
                if (new File(qrpath).exists() || QrCodeWriter.saveQrCode(number, qrpath)) {
                    if (!StringUtils.isEmpty(qrpath)) {
                        qrpath = "QR_" + qrpath;
                        receiptInfo = ReceiptBuilder.fromTexts(qrpath, null, null);
                        receiptInfos.add(receiptInfo);
                    }
                }
                receiptInfo = ReceiptBuilder.fromTexts(" ", null, null);
                receiptInfos.add(receiptInfo);
                receiptInfo = ReceiptBuilder.fromTexts(" ", null, null);
                receiptInfos.add(receiptInfo);
            }
            // Each released coupon gets a title, a discount, a validity range, a barcode and a QR
            // code of its couponId, and an optional memo. The whole group sits between two dashed
            // rows.
            List<CouponRelease> releases = OrderDBHelper.getInstance().getCouponReleases(order);
            if (!ListUtils.isEmpty(releases)) {
                String title = null;
                title = SettingHelper.getSettingValue("PosTicketCouponDate", "");
                if (StringUtils.isEmpty(title)) {
                    title = "有效期:";
                }
                receiptInfo = ReceiptBuilder.fromTextAligned("----------", 17);
                receiptInfos.add(receiptInfo);
                for (int i = 0; i < releases.size(); i++) {
                    CouponRelease release = releases.get(i);
                    String discount = "";
                    // A positive rule discount prints as a percent, for example 20 gives "-20%".
                    // Otherwise the fixed price is used, which must parse as a number or
                    // parseDouble throws.
                    if (release.couponRuleDiscount > 0) {
                        discount = MoneyFormat.formatDouble(release.couponRuleDiscount);
                        discount = "-" + discount + "%";
                    } else {
                        // A multiple of 0 counts as 1. For example, rule price "5" with multiple 3
                        // prints 15, after the order currency code and a space.
                        int mul = release.couponMultiple == 0 ? 1 : release.couponMultiple;
                        double price = Double.parseDouble(release.couponRulePrice);
                        price = price * mul;
                        discount = MoneyFormat.format2(price, 2);
                        discount = currency + " " + discount;
                    }
                    // The validity text joins the label, the start date, " - " and the end date as
                    // stored on the release, with no date formatting.
                    String validity = title + release.couponRuleUseStartDate + " - " + release.couponRuleUseEndDate;
                    receiptInfo = ReceiptBuilder.fromTextAligned(release.couponRuleTitle, 17);
                    receiptInfos.add(receiptInfo);
                    receiptInfo = ReceiptBuilder.fromTextAligned(discount, 17);
                    receiptInfos.add(receiptInfo);
                    receiptInfo = ReceiptBuilder.fromTextAligned(validity, 17);
                    receiptInfos.add(receiptInfo);
                    String number = release.couponId;
                    String voucherPath = PathUtil.getInstance().getImagePath().getPath();
                    String barPath = voucherPath + File.separator + "br_" + number + ".png";
                    // Coupon barcodes are cached by couponId with the same "br_" naming as
                    // vouchers and orders, so a coupon id equal to an order number shares one
                    // file.
                    if (!new File(barPath).exists()) {
                        try {
                            Bitmap bitmap = BarcodeEncoder.encode(number, 300);
                            writePng(bitmap, barPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!StringUtils.isEmpty(barPath)) {
                        barPath = "BAR_" + barPath;
                        receiptInfo = ReceiptBuilder.fromTexts(barPath, null, null);
                        receiptInfos.add(receiptInfo);
                    } else {
                        receiptInfo = ReceiptBuilder.fromTextAligned(number, 17);
                        receiptInfos.add(receiptInfo);
                    }
                    String qrpath = voucherPath + File.separator + "qr_" + number + ".png";
                    // As with vouchers, a QR row is added only when the file already exists or was
                    // just written.
                    if (new File(qrpath).exists() || QrCodeWriter.saveQrCode(number, qrpath)) {
                        if (!StringUtils.isEmpty(qrpath)) {
                            qrpath = "QR_" + qrpath;
                            receiptInfo = ReceiptBuilder.fromTexts(qrpath, null, null);
                            receiptInfos.add(receiptInfo);
                        }
                    }
                    if (!StringUtils.isEmpty(release.memo)) {
                        receiptInfo = ReceiptBuilder.fromTextAligned(release.memo, 17);
                        receiptInfos.add(receiptInfo);
                    }
                    receiptInfo = ReceiptBuilder.fromTexts(" ", null, null);
                    receiptInfos.add(receiptInfo);
                    receiptInfo = ReceiptBuilder.fromTexts(" ", null, null);
                    receiptInfos.add(receiptInfo);
                }
                receiptInfo = ReceiptBuilder.fromTextAligned("----------", 17);
                receiptInfos.add(receiptInfo);
            }
            // This order barcode is controlled by the ConfigManager switch, separate from the
            // printParameter flag used in the no-price branch. It uses the same
            // orderNo-or-ticketNo choice and file cache.
            if (ConfigManager.getInstance().printTicketBarcode()) {
                String orderNoStr = order.orderNo;
                if (StringUtils.isEmpty(orderNoStr)) {
                    orderNoStr = order.ticketNo;
                }
                if (!StringUtils.isEmpty(orderNoStr)) {
                    String imgPath = PathUtil.getInstance().getImagePath().getPath() + File.separator + "br_" + orderNoStr + ".png";
                    File file = new File(imgPath);
                    if (!file.exists()) {
                        try {
                            Bitmap bitmap = BarcodeEncoder.encode(orderNoStr, 300);
                            writePng(bitmap, imgPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!StringUtils.isEmpty(imgPath)) {
                        imgPath = "BAR_" + imgPath;
                        ReceiptInfo barRec = ReceiptBuilder.fromTexts(imgPath, null, null);
                        receiptInfos.add(barRec);
                    }
                }
            }
        }
        // The payable-total barcode prints only when the preference is on, which is the default,
        // and the order currency equals "FT" ignoring case. It is added after the voucher and
        // coupon sections.
        if (KFTApplication.getInstance().appPrefs().getBoolean("PrintBarcodeTotal_v2", true) && (!StringUtils.isEmpty(currency) && currency.equalsIgnoreCase("FT"))) {
            String totalStr = MoneyFormat.formatDouble(order.totalPayable);
            // The barcode content is the payable amount formatted by formatDouble, and the image
            // is cached under that text by createBarcodeImage.
            String imagePath = createBarcodeImage(totalStr);
            if (!StringUtils.isEmpty(imagePath)) {
                receiptInfo = ReceiptBuilder.fromTextAligned(" ", 17);
                receiptInfos.add(receiptInfo);
                totalStr = "=========TOTAL========";
                receiptInfo = ReceiptBuilder.fromTextAligned(totalStr, 17);
                receiptInfos.add(receiptInfo);
                totalStr = "BAR_" + imagePath;
                receiptInfo = ReceiptBuilder.fromTexts(totalStr, null, null);
                receiptInfos.add(receiptInfo);
            }
        }
        // A negative payable amount appends two blank rows, a signature label and six more blank
        // rows as space to sign.
        if (order.totalPayable < 0) {
            String space = " ";
            receiptInfo = ReceiptBuilder.fromTexts(space, null, null);
            receiptInfos.add(receiptInfo);
            receiptInfo = ReceiptBuilder.fromTexts(space, null, null);
            receiptInfos.add(receiptInfo);
            String signature = "签名(signature)：";
            receiptInfo = ReceiptBuilder.fromTexts(signature, null, null);
            receiptInfos.add(receiptInfo);
            receiptInfo = ReceiptBuilder.fromTexts(space, null, null);
            receiptInfos.add(receiptInfo);
            receiptInfo = ReceiptBuilder.fromTexts(space, null, null);
            receiptInfos.add(receiptInfo);
            receiptInfo = ReceiptBuilder.fromTexts(space, null, null);
            receiptInfos.add(receiptInfo);
            receiptInfo = ReceiptBuilder.fromTexts(space, null, null);
            receiptInfos.add(receiptInfo);
            receiptInfo = ReceiptBuilder.fromTexts(space, null, null);
            receiptInfos.add(receiptInfo);
            receiptInfo = ReceiptBuilder.fromTexts(space, null, null);
            receiptInfos.add(receiptInfo);
        }
        // printNoPrice is reset on the passed order after each build, so the no-price mode has to
        // be set again before every such print.
        order.printNoPrice = false;
        return receiptInfos;
    }

}
