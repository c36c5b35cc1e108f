/*
 * Builds printable bitmaps for a point-of-sale order: a customer receipt and, for restaurant sales
 * that have item lines, a kitchen ticket. Each bitmap goes to a BitmapCallback as soon as it is
 * drawn. Both print overloads follow one path. They resolve labels through getPrefText, choose the
 * item source by order number, size a ReceiptBuilder canvas from the item count and paper setting,
 * then draw header, items, totals, payments, coupons and barcode in that order. Barcode and QR
 * images are cached as files in the image directory and reused by name. Both overloads also write
 * results back onto the Order they are given.
 */
package com.brivofen.pos.label;

import barcode.core.image.encode.BarcodeEncoder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.BitmapUtil;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PrintPrefix;
import com.brivofen.pos.config.ShopType;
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
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.label.ReceiptBuilder;
import com.brivofen.printer.esc.PaperSize;
import com.brivofen.printer.graphic.QrCodeWriter;
import com.priratix.meal.global.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Renders sale receipts and kitchen tickets as bitmaps.
 */
public final class ReceiptPrinter {
    /**
     * Read only by getResString, which supplies the gift marker on item lines and the kitchen
     * ticket title; other resource strings come from the application singleton.
     */
    Context context;

    /**
     * The context must resolve the string resources used through getResString; it is kept for the
     * life of this printer.
     */
    public ReceiptPrinter(Context context) {
        this.context = context;
    }

    private String getResString(int res) {
        return context.getString(res);
    }

    /**
     * Resolves a receipt label in three tiers: the given preference store, then the settings table
     * under the same key, then def. A value found in the second or third tier is written back to
     * the store, so later calls for that key are served from preferences alone. Example:
     * "PosTicketCash" absent everywhere with def "Cash:" stores and returns "Cash:". An empty def
     * is stored as empty, so the lookup repeats on every call. Any exception keeps whatever str
     * held at that point.
     */
    private static String getPrefText(SharePreferenceUtils appPrefs, String key, String def) {
        String str = appPrefs.getString(key, "");
        try {
            if (StringUtils.isEmpty(str)) {
                str = SettingHelper.getSettingValue(key, "");
                if (StringUtils.isEmpty(str)) {
                    str = def;
                }
                // The write-back runs inside the try, so a failure while storing is swallowed and
                // the resolved text is still returned.
                appPrefs.put(key, str).commit();
            }
        } catch (Exception ignored) {
        }
        return str;
    }

    /**
     * Returns the path of a PNG of barCode in the app image directory, named "br_" plus the raw
     * value. Example: "D1001" maps to br_D1001.png. The image is drawn only when that file is
     * missing, so an existing file for the same value is reused unchanged. The path is returned
     * even when writing fails, because the IOException is only printed.
     */
    private static String saveBarcodeImage(String barCode) {
        String picFullPath = PathUtil.getInstance().getImagePath().getPath() + File.separator + "br_" + barCode + ".png";
        File file = new File(picFullPath);
        if (!file.exists()) {
            try {
                Bitmap bitmap = BarcodeEncoder.encode(barCode, 300);
                FileOutputStream out = new FileOutputStream(picFullPath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return picFullPath;

    }

    /**
     * Formats through formatDecimalWithSymbol; only the tax lines use this, while the other money
     * lines call formatAmountWithSymbol directly.
     */
    private static String formatMoney(String currency, double amount) {
        return SaleCurrency.getInstance().formatDecimalWithSymbol(amount, currency);
    }

    /**
     * Normal order receipt
     *
     * @param cash     a negative amount adds a signature line
     * @param callback receives the rendered receipt and kitchen ticket bitmaps
     */
    public final void print(Order order, double cash, boolean needDeskTitle, SharePreferenceUtils appPrefs, BitmapCallback callback) {

        // Draws the receipt, then possibly a kitchen ticket, passing each bitmap to callback in
        // that order; nothing is returned. Along the way it writes printTicketBarcode, deskTitle
        // (only with needDeskTitle) and, when absent, payInfo onto the order. appPrefs is both
        // read and written through getPrefText. The cash argument only decides whether the
        // signature area is drawn.
        KFTApplication.getInstance().getSettings();
        // The flag is stored on the order here and read back just before the order barcode is
        // drawn; the setting defaults to true.
        order.printTicketBarcode = SettingHelper.getSettingBoolean("EnablePrintTicketBarcode", true);

        String tableName = null;
        // needDeskTitle only controls whether the title is stored in order.deskTitle; the printed
        // desk line is looked up again in the header either way.
        if (needDeskTitle) {

            // deskId must parse as a long. A non-numeric id throws inside this try, leaving
            // tableName null, which is then stored as the desk title. Example: desk id 12 titled
            // "Patio" gives the desk resource text followed by ":12-Patio".
            try {
                if (!StringUtils.isEmpty(order.deskId)) {
                    Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                    if (desk != null)
                        tableName = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
                }
            } catch (Exception ignored) {
            }
            order.deskTitle = tableName;
        }

        /// Get setting parameters
        //=====================================================================================
        int printFeedPages = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        // Only the text "58MM", in any letter case, selects 58mm paper; an empty or any other
        // value keeps 80mm.
        String rPaper = SettingHelper.getSettingValue("PosTicketEscType", "");
        PaperSize paperSize = PaperSize.ESC_80MM;
        if (!StringUtils.isEmpty(rPaper) && rPaper.equalsIgnoreCase("58MM"))
            paperSize = PaperSize.ESC_58MM;

        // Passed to TitleHelper for every item title, on the receipt and on the kitchen ticket.
        int mShowTitleMode = KFTApplication.getInstance().getShowTitleMode();

        // Print header configuration
        final String currency = order.currency;
        // The four company texts are drawn in the header in the order name, address, phone,
        // contact, and each is skipped when empty.
        final String rCompany = getPrefText(appPrefs, "PosTicketCompanyName", "");
        final String company2 = getPrefText(appPrefs, "PosTicketCompanyAddress", "");
        final String company3 = getPrefText(appPrefs, "PosTicketContact", "");
        final String company4 = getPrefText(appPrefs, "PosTicketPhone", "");

        // print welcome information
        final String welcome = getPrefText(appPrefs, "PosTicketWelcome", "");
        // end of print
        final String ending = getPrefText(appPrefs, "PosTicketEnd", "");
        // order number
        String tag = getPrefText(appPrefs, "PosTicketNO", "");
        // Because tag falls back to "NO.", the non-empty test below always passes and the printed
        // number always carries a prefix.
        if (StringUtils.isEmpty(tag))
            tag = "NO.";
        // A non-empty orderNo wins, else ticketNo is used. Example: orderNo "D1001" with the
        // default tag prints "NO.:D1001"; an empty orderNo with ticketNo "58" prints "NO.:58".
        String orderNo = "";
        if (order != null && !StringUtils.isEmpty(order.orderNo)) {
            orderNo = order.orderNo;
        } else {
            orderNo = order.ticketNo;
        }
        if (!StringUtils.isEmpty(tag))
            orderNo = tag + ":" + orderNo;

        // The login account from global preferences, printed beside the time on both tickets; it
        // is empty when nothing is stored.
        String clerk = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");

        // The footer appends the count of item lines directly after this label, for example
        // "SubItems:3".
        String itemsStr = getPrefText(appPrefs, "PosTicketSubItems", "SubItems:");
        // total item amount
        String totalStr = getPrefText(appPrefs, "PosTicketTotal", "Total:");
        String couponStr = null;
        String reductionStr = null;
        String posTicketWipedChangeStr = null;
        // The three discount labels come from settings only, not from preferences, and each is
        // resolved only when its amount is positive. The footer draws each label under the same
        // condition, so a null label is never reached there.
        if (order.couponPrice > 0 || order.wipedChange > 0 || order.wipedReduction > 0) {

            if (order.couponPrice > 0) {
                String couponTitle = SettingHelper.getSettingValue("PosTicketCoupon", "");
                if (StringUtils.isEmpty(couponTitle))
                    couponTitle = "Coupon:";
                couponStr = couponTitle;
            }

            if (order.wipedReduction > 0) {
                String reductionTitle = SettingHelper.getSettingValue("posTicketReduction", "");
                if (StringUtils.isEmpty(reductionTitle))
                    reductionTitle = "Discount:";
                reductionStr = reductionTitle;
            }
            if (order.wipedChange > 0) {
                String posTicketWipedChange = SettingHelper.getSettingValue("PosTicketWipedChange", "");
                if (StringUtils.isEmpty(posTicketWipedChange))
                    posTicketWipedChange = "Reduction:";
                posTicketWipedChangeStr = posTicketWipedChange;
            }
        }

        // Payable label
        String payableTitle = getPrefText(appPrefs, "PosTicketPayable", "Payable:");

        String posTicketCash = null;
        // The cash label is resolved only for a non-zero cash amount.
        if (order.finPay != 0) {
            posTicketCash = getPrefText(appPrefs, "PosTicketCash", "Cash:");
        }

        String posTicketCard = null;
        String posTicketVipBalance = null;
        String posTicketVipFinal = null;
        // The generic PosTicketCard label is replaced by pay type. Debit, credit and VIP card each
        // have a preference key with a string resource as default, while AliPay and WXPay always
        // take their resource string. Any other pay type keeps the generic label.
        if (order.cardPay != 0) {
            posTicketCard = getPrefText(appPrefs, "PosTicketCard", "Card:");
            if (order.payType == PayTypeEnum.Debit.ordinal()) {
                posTicketCard = getPrefText(appPrefs, "PosTicketDebitCardPay", KFTApplication.getInstance().getString(R.string.pay_debit_card));
            } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                posTicketCard = getPrefText(appPrefs, "PosTicketCreditCardPay", KFTApplication.getInstance().getString(R.string.pay_credit_card));
            } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                posTicketCard = getPrefText(appPrefs, "PosTicketVipCard", KFTApplication.getInstance().getString(R.string.pay_vip_card));
            } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                posTicketCard = KFTApplication.getInstance().getString(R.string.pay_alipay);
            } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                posTicketCard = KFTApplication.getInstance().getString(R.string.pay_wxpay);
            }
            // Ensures the card line has a label even when the chosen resource or preference text
            // is empty.
            posTicketCard = StringUtils.isEmpty(posTicketCard) ? "Card:" : posTicketCard;

            // The VIP balance labels come from settings with English defaults and are resolved
            // only when the card amount is non-zero and the pay type is VipCard.
            if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                posTicketVipBalance = SettingHelper.getSettingValue("PosTicketClubCardBalance", "");
                posTicketVipBalance = StringUtils.isEmpty(posTicketVipBalance) ? "Vip balance:" : posTicketVipBalance;
                posTicketVipFinal = SettingHelper.getSettingValue("PosTicketClubCardFinal", "");
                posTicketVipFinal = StringUtils.isEmpty(posTicketVipFinal) ? "Vip final:" : posTicketVipFinal;
            }
        }

        // Resolved on every call, though the change line is drawn only for a non-zero change
        // amount.
        String changeStr = getPrefText(appPrefs, "PosTicketChange", "Change:");

        // Only the memo label is resolved here; it is left null for an order without a memo, which
        // suppresses the memo line later.
        String memoStr = null;
        if (!StringUtils.isEmpty(order.memo)) {
            memoStr = getPrefText(appPrefs, "PosTicketMemo", "Memo:");
        }


        /// Item lines come from the pre-sale list unless the order number starts with "D"
        //=========================================================================

        boolean isPre = false;
        // The test upper-cases the number first. Example: "d1001" starts with "D", so items load
        // from OrderDBHelper by order number; "S1001" or an empty orderNo uses the pre-sale list.
        if (StringUtils.isEmpty(order.orderNo) || !order.orderNo.toUpperCase().startsWith("D")) {
            isPre = true;
        }

        // Only one of the two lists is loaded; the other remains the empty list created here, and
        // later code tells the source apart by which list has entries.
        List<PreSaleItem> listPre = new ArrayList<PreSaleItem>();
        List<OrderItem> listOrderItems = new ArrayList<OrderItem>();
        if (isPre) {
            listPre = DBHelper.getInstance().getPreSaleList(true);
        } else {
            listOrderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
        }
        // Scale applied to every printed unit price so the order-level wiped reduction is spread
        // over the items, rounded to 5 digits. Example: total 200 and wipedReduction 20 give 1 -
        // 0.1 = 0.9, so an item at 50.00 prints as 45.00. It stays 1 when there is no reduction.
        double discountPer = 1;


        if (order.wipedReduction > 0) {
            discountPer = MoneyFormat.formatDigit(1 - order.wipedReduction / order.total, 5);
        }

        TitleHelper titleHelper = new TitleHelper();

        // Counts the lines of whichever list was loaded, plus 6; the value is used only to size
        // the canvas.
        int lineNum = 0;
        if (isPre && !ListUtils.isEmpty(listPre)) {
            lineNum = listPre.size();
        } else if (!ListUtils.isEmpty(listOrderItems)) {
            lineNum = listOrderItems.size();
        }
        lineNum += 6;

        // Receipt printing requires width and height
        int PaperWidth = 570;
        // Default widths are 570 pixels for 80mm paper and 420 for 58mm.
        if (paperSize == PaperSize.ESC_58MM) {
            PaperWidth = 420;
        }


        // If the custom print width is set, use the custom width
        String printWide = KFTApplication.getInstance().appPrefs().getString("CustomPrintWidth_v2", "0");
        // Integer.parseInt throws NumberFormatException on a non-integer stored value, and nothing
        // here catches it. A value of 0 or below keeps the paper width.
        int customWide = Integer.parseInt(printWide);
        if (customWide > 0) {
            PaperWidth = customWide;
        }

        // Canvas height: (item lines + 6) × 4 × 24 + 2000 pixels. Example: 4 items give 10 × 96 +
        // 2000 = 2960.
        int pHeight = lineNum * 4 * 24 + 2000;

        // About one dash per 7 pixels of width: 570 gives 81 dashes, 420 gives 60.
        int dashCount = PaperWidth / 7;

        // Built with the width and height worked out above; every receipt element below goes into
        // this one builder.
        ReceiptBuilder builder = new ReceiptBuilder(PaperWidth, pHeight);
        builder.setDashCount(dashCount);


        // HEADER
        //================================================
        builder.addTextOfSize("", 24);

        // The logo is drawn only when the config enables it and the logo file exists on disk.
        if (ConfigManager.getInstance().printLogo()) {
            File logo = ConfigManager.getInstance().getAppMallLogo();
            if (logo != null && logo.exists()) {
                builder.drawBitmap(BitmapFactory.decodeFile(logo.getPath()));
            }
        }

        // company name
        if (!StringUtils.isEmpty(rCompany)) {
            // convertBrToNewline lets the configured header texts carry line breaks. The name is
            // drawn at size 35, and the other header texts at the builder's default size.
            builder.addCenteredLineOfSize(ReceiptBuilder.convertBrToNewline(rCompany), 35);
        }
        // company address
        if (!StringUtils.isEmpty(company2)) {
            builder.addCenteredLine(ReceiptBuilder.convertBrToNewline(company2));
        }
        if (!StringUtils.isEmpty(company4)) {
            builder.addCenteredLine(ReceiptBuilder.convertBrToNewline(company4));
        }
        // company information
        if (!StringUtils.isEmpty(company3)) {
            builder.addCenteredLine(ReceiptBuilder.convertBrToNewline(company3));
        }

        // print welcome information
        if (!StringUtils.isEmpty(welcome)) {
            builder.addCenteredLine(ReceiptBuilder.convertBrToNewline(welcome));
        }

        // date / employee account
        String date = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        // Current time on the left and the clerk account on the right of one line.
        builder.addTwoColumnLine(date, clerk);


        // numbering
        if (!StringUtils.isEmpty(orderNo))
            builder.addLeftLine(orderNo);
        // The soId line is drawn only when the order has one.
        if (!StringUtils.isEmpty(order.soId))
            builder.addLeftLine("soId:" + order.soId);
        // member info
        if (!StringUtils.isEmpty(order.vipId)) {
            // Name and phone are joined with a space, each left out when empty. Example: vipName
            // "Ann" with no phone gives clubInfo "Ann ".
            String clubInfo = StringUtils.isEmpty(order.vipName) ? "" : order.vipName;
            clubInfo += " ";
            clubInfo += StringUtils.isEmpty(order.vipPhone) ? "" : order.vipPhone;
            builder.addLeftLine("VIP:\uff08" + order.vipId + "\uff09" + clubInfo);
        }

        // print desk
        try {
            // tableName is reset and looked up again whatever needDeskTitle was, so the printed
            // desk line and the kitchen ticket both use this result. A lookup or parse failure
            // skips the line.
            tableName = null;
            if (!StringUtils.isEmpty(order.deskId)) {
                Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (desk != null)
                    tableName = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
            }
            if (!StringUtils.isEmpty(tableName))
                builder.addLeftLineOfSize(tableName, 30);
        } catch (Exception e) {
        }

        // printNoPrice leaves out the whole item, total and payment section; the header, memo,
        // ending, coupons and barcode still print.
        if (!order.printNoPrice) {
            builder.addDashedLine();

            // bPriceStr is reset for each item so a base price never carries over to the next
            // line.
            String bPriceStr = null;
            int itemNum = 0;
            if (isPre && !ListUtils.isEmpty(listPre)) {
                itemNum = listPre.size();
                // Each item draws a title line, a product-number line and a line with quantity,
                // unit price and line total. The number gets "[x]" when returned as bad, and the
                // gift resource text when it is a gift.
                for (PreSaleItem ol : listPre) {

                    String num = ol.productNumber;
                    if (ol.isReturn == 1 && ol.returnBad == 1) {
                        num += "[x]";
                    }
                    if (ol.isGift == 1) {
                        num += " " + getResString(R.string.gift);
                    }

                    String num2 = "x " + MoneyFormat.formatDouble(ol.number);
                    double price = ol.price;
                    // A discountPer of 0 or below, as when the reduction equals the total, keeps
                    // the stored unit price.
                    if (discountPer > 0) {
                        price = ol.price * discountPer;
                    }
                    String price1 = SaleCurrency.getInstance().formatAmountWithSymbol(price, currency);
                    // Line total is the scaled unit price times the quantity. Example: 45.00 × 2
                    // prints 90.00.
                    String price2 = SaleCurrency.getInstance().formatAmountWithSymbol(price * ol.number, currency);

                    bPriceStr = null;
                    // The base price is shown only beside a negative discountPercent, in
                    // parentheses after the product number, while the percent itself is appended
                    // to the unit price.
                    if (ol.basePrice > 0) {
                        bPriceStr = SaleCurrency.getInstance().formatAmountWithSymbol(ol.basePrice, currency);
                    }

                    if (!order.printNoPrice && ol.discountPercent < 0) {
                        price1 += "  " + MoneyFormat.formatDouble(ol.discountPercent) + "%";
                        if (!StringUtils.isEmpty(bPriceStr))
                            num += "     (" + bPriceStr + ")";
                    }

                    // The combined title gets color and size in parentheses. Example: "Shirt" with
                    // color "Red" and size "M" gives "Shirt(Red M)"; with only size "M" it gives
                    // "Shirt( M)", because the size carries a leading space.
                    String title = titleHelper.combinedTitleForSaleItem(ol, mShowTitleMode, "/");
                    String variantStr = StringUtils.isEmpty(ol.color) ? "" : ol.color;
                    variantStr += StringUtils.isEmpty(ol.size) ? "" : " " + ol.size;
                    if (!StringUtils.isEmpty(variantStr))
                        title = String.format("%s(%s)", title, variantStr);

                    if (order.printNoPrice) {
                        price2 = "";
                        price1 = "";
                    }
                    // An empty title skips its own line, but the number line and the price columns
                    // are still drawn.
                    if (!StringUtils.isEmpty(title))
                        builder.addLeftLine(title);
                    builder.addLeftLine(num);
                    builder.addThreeColumnLine(num2, price1, price2);
                }
            } else if (!ListUtils.isEmpty(listOrderItems)) {
                itemNum = listOrderItems.size();
                // Same three-line layout and price scaling as the pre-sale loop, with titles from
                // combinedTitleForOrderItem.
                for (OrderItem oi : listOrderItems) {

                    String num = oi.productNumber;
                    if (oi.isReturn == 1 && oi.returnBad == 1) {
                        num += "[x]";
                    }
                    if (oi.isGift == 1) {
                        num += " " + getResString(R.string.gift);
                    }

                    String num2 = "x " + MoneyFormat.formatDouble(oi.number);
                    double price = oi.price;
                    if (discountPer > 0) {
                        price = oi.price * discountPer;
                    }
                    String price1 = SaleCurrency.getInstance().formatAmountWithSymbol(price, currency);
                    String price2 = SaleCurrency.getInstance().formatAmountWithSymbol(price * oi.number, currency);

                    bPriceStr = null;
                    if (oi.basePrice > 0) {
                        bPriceStr = SaleCurrency.getInstance().formatAmountWithSymbol(oi.basePrice, currency);
                    }

                    if (!order.printNoPrice && oi.discountPercent < 0) {
                        price1 += "  " + MoneyFormat.formatDouble(oi.discountPercent) + "%";
                        if (!StringUtils.isEmpty(bPriceStr))
                            num += "     (" + bPriceStr + ")";
                    }

                    String title = titleHelper.combinedTitleForOrderItem(oi, mShowTitleMode, "/");

                    String variantStr = StringUtils.isEmpty(oi.color) ? "" : oi.color;
                    variantStr += StringUtils.isEmpty(oi.size) ? "" : " " + oi.size;
                    if (!StringUtils.isEmpty(variantStr))
                        title = String.format("%s(%s)", title, variantStr);

                    if (order.printNoPrice) {
                        price2 = "";
                        price1 = "";
                    }

                    if (!StringUtils.isEmpty(title))
                        builder.addLeftLine(title);
                    builder.addLeftLine(num);
                    builder.addThreeColumnLine(num2, price1, price2);
                }
            }

            builder.addDashedLine();

            // ADD  FOOTER

            builder.addTwoColumnLine("x " + order.totalNumber, itemsStr + itemNum);

            // payInfo is built from order fields only when absent, and it stays on the order
            // afterwards. An existing payInfo supplies its own total, rate and VAT amount to the
            // tax lines below.
            if (order.payInfo == null) {
                order.payInfo = new PayInfo();
                order.payInfo.total = order.total;
                order.payInfo.vatRate = order.vat;
                order.payInfo.totalPay = order.totalPayable;
                order.payInfo.totalVatPrice = order.totalVatPrice;
            }

            /// Tax rate rounding
            int rate = 0;
            // Rate is the ceiling of the absolute VAT rate: 7.5 gives 8, -5 gives 5, and 0 means
            // no rate.
            if (order.payInfo.vatRate != 0) {
                rate = (int) Math.ceil(Math.abs(order.payInfo.vatRate));
            }
            // The rate is appended to prefix.taxPrice before the tax line uses it. Example: a
            // taxPrice of "VAT" with rate 8 prints as "VAT(8%)".
            PrintPrefix prefix = ConfigManager.getInstance().getPrintPrefix();
            if (rate > 0) {
                prefix.taxPrice += "(" + rate + "%)";
            }

            // Tax lines
            if (order.payInfo.totalVatPrice > 0) {
                // When a VAT amount is already known, the pre-tax total and the VAT are printed
                // straight from payInfo.
                builder.addRightLine(prefix.preTaxPrice + ":" + formatMoney(currency, order.payInfo.total));
                builder.addRightLine(prefix.taxPrice + ":" + formatMoney(currency, order.payInfo.totalVatPrice));
            } else if (rate > 0) {
                // Rounding
                double rateTotal = SaleCurrency.getInstance().roundAmount((order.total * 100) / (100 + rate));
                // Without a known VAT amount, the net is total × 100 / (100 + rate) and the tax is
                // the rest, so the two lines add up to the total. Example: total 108 at rate 8
                // gives net 100 and tax 8.
                double rateFee = SaleCurrency.getInstance().roundAmount(order.total - rateTotal);
                builder.addRightLine(prefix.preTaxPrice + ":" + formatMoney(currency, rateTotal));
                builder.addRightLine(prefix.taxPrice + ":" + formatMoney(currency, rateFee));
            }

            // This total is order.total before any coupon or wiped discount.
            String total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.total, currency);
            builder.addRightLine(totalStr + total1);

            // Order-level discounts
            if (order.couponPrice > 0 || order.wipedChange > 0 || order.wipedReduction > 0) {
                // Each positive discount is drawn with the label resolved for it near the top of
                // the method.
                if (order.couponPrice > 0) {
                    total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.couponPrice, currency);
                    builder.addRightLine(couponStr + total1);

                }
                if (order.wipedReduction > 0) {
                    total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.wipedReduction, currency);
                    builder.addRightLine(reductionStr + total1);
                }
                if (order.wipedChange > 0) {
                    total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.wipedChange, currency);
                    builder.addRightLine(posTicketWipedChangeStr + total1);
                }
                // Payable after discounts is total minus coupon, wiped change and wiped reduction.
                // Example: 100 - 10 - 0.5 - 5 prints 84.5. The line is skipped when the result is
                // exactly 0.
                double diff = order.total - order.couponPrice - order.wipedChange - order.wipedReduction;
                if (diff != 0) {
                    total1 = SaleCurrency.getInstance().formatAmountWithSymbol(diff, currency);
                    builder.addRightLine(payableTitle + total1);
                }
            }
            builder.addDashedLine();


            // Receivables total price
            total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.totalPayable, currency);
            // The large payable line shows order.totalPayable as stored on the order.
            builder.addRightLargeLine(payableTitle + total1);

            // payment methods
            if (order.finPay != 0) {
                // The cash and card lines each appear only for a non-zero amount, so a negative
                // amount still prints.
                total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.finPay, currency);
                builder.addRightLine(posTicketCash + total1);
            }
            if (order.cardPay != 0) {
                total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.cardPay, currency);
                builder.addRightLine(posTicketCard + total1);
            }
            // Prints the balance before payment and the balance minus the card amount, formatted
            // to vipCurrencyDecimals. Example: balance 50 and cardPay 12.5 print 50 and 37.5, each
            // followed by the VIP currency name.
            if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                builder.addRightLine(posTicketVipBalance + MoneyFormat.formatDouble(order.balance) + " " + order.vipCurrencyName);
                builder.addRightLine(posTicketVipFinal + MoneyFormat.formatDigitToStr(order.balance - order.cardPay, order.vipCurrencyDecimals) + " " + order.vipCurrencyName);
            }
            // The change line is drawn in the large style and only for a non-zero change.
            if (order.changerCur != 0) {
                total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.changerCur, currency);
                builder.addRightLargeLine(changeStr + total1);
            }
        }

        // This separator is drawn even when printNoPrice removed the totals section.
        builder.addDashedLine();


        // Draws the memo label resolved earlier, right-aligned, only for an order with a memo.
        if (!StringUtils.isEmpty(memoStr)) {
            builder.addRightLine(memoStr);
        }


        // The ending text is drawn even when it is empty.
        builder.addCenteredLine(ReceiptBuilder.convertBrToNewline(ending));

        // coupons
        List<CouponRelease> couponReleases = OrderDBHelper.getInstance().getCouponReleases(order);
        // For each coupon, the barcode and QR images are first made available as cached files,
        // then the rule, amount, validity, images and memo are drawn, followed by a separator.
        if (!ListUtils.isEmpty(couponReleases)) {
            for (int i = 0; i < couponReleases.size(); i++) {
                CouponRelease coupon = couponReleases.get(i);
                String couponId = coupon.couponId;
                String dirPath = PathUtil.getInstance().getImagePath().getPath();
                // The barcode is rebuilt only when the stored path is empty or its file is gone.
                // The file name drops spaces from the id, so "AB 12" maps to br_AB12.png, while
                // the image encodes the id as given. Any failure is swallowed and leaves
                // locBarcodePath as it was.
                if (StringUtils.isEmpty(coupon.locBarcodePath) || !new File(coupon.locBarcodePath).exists()) {
                    try {
                        String barcodePath = dirPath + File.separator + "br_" + couponId.replace(" ", "") + ".png";
                        File fBarcode = new File(barcodePath);
                        if (fBarcode.exists()) {
                            coupon.locBarcodePath = barcodePath;
                        } else {
                            Bitmap bitmap2 = BarcodeEncoder.encode(couponId, 300);
                            FileOutputStream out2 = new FileOutputStream(new File(barcodePath));
                            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, out2);
                            out2.close();
                            coupon.locBarcodePath = barcodePath;
                        }
                    } catch (Exception e) {
                    }
                }
                // The QR path follows the same naming with "qr_"; it is stored only if the file
                // already exists or saveQrCode reports success.
                if (StringUtils.isEmpty(coupon.locQRCodePath) || !new File(coupon.locQRCodePath).exists()) {
                    String qrdPath = dirPath + File.separator + "qr_" + couponId.replace(" ", "") + ".png";
                    File fQrd = new File(qrdPath);
                    if (fQrd.exists())
                        coupon.locQRCodePath = qrdPath;
                    else if (QrCodeWriter.saveQrCode(couponId, qrdPath))
                        coupon.locQRCodePath = qrdPath;
                }

                // The validity label is read from settings for each coupon, with an English
                // default.
                String clp = SettingHelper.getSettingValue("PosTicketCouponDate", "");
                clp = StringUtils.isEmpty(clp) ? "Validity period:" : clp;

                // coupon rule
                if (!StringUtils.isEmpty(coupon.couponRuleTitle))
                    builder.addCenteredLineOfSize(coupon.couponRuleTitle, 26);
                String couponAmount;
                // A positive couponRuleDiscount prints as "-", the rounded discount, then "%";
                // otherwise couponRulePrice is printed as money.
                if (coupon.couponRuleDiscount > 0) {
                    couponAmount = "-" + SaleCurrency.getInstance().roundAmount(coupon.couponRuleDiscount) + "%";
                } else {
                    couponAmount = SaleCurrency.getInstance().formatDecimalWithSymbol(coupon.couponRulePrice, currency);
                }
                builder.addCenteredLine(couponAmount);
                // The start and end dates are printed as stored, joined by " - " after the label.
                builder.addCenteredLine(clp + ":" + coupon.couponRuleUseStartDate + " - " + coupon.couponRuleUseEndDate);

                /// Used to scale the QR code
                BitmapUtil bitmapUtil = new BitmapUtil();

                // The barcode image is drawn with the coupon id as text under it.
                if (!StringUtils.isEmpty(coupon.locBarcodePath)) {
                    builder.drawBitmap(BitmapFactory.decodeFile(coupon.locBarcodePath));
                    builder.addCenteredLine(couponId);
                }
                if (!StringUtils.isEmpty(coupon.locQRCodePath)) {
                    Bitmap bitmapTemp = BitmapFactory.decodeFile(coupon.locQRCodePath);
                    // The QR image is scaled to 80% before drawing.
                    bitmapTemp = bitmapUtil.scaleBitmap(bitmapTemp, 0.8f);
                    builder.drawBitmap(bitmapTemp);
                }
                // The coupon memo is drawn only when it is present.
                if (!StringUtils.isEmpty(coupon.memo))
                    builder.addCenteredLine(coupon.memo);

                builder.addDashedLine();
            }
        }

        // order number barcode (falls back to the ticket number)
        boolean printTicketBarcode = order.printTicketBarcode;
        // The barcode value is orderNo, or ticketNo when orderNo is empty; its image comes from
        // the file cache in saveBarcodeImage.
        String barCode = order.orderNo;
        if (StringUtils.isEmpty(barCode))
            barCode = order.ticketNo;
        if (printTicketBarcode && !StringUtils.isEmpty(barCode)) {
            // An empty size-24 line separates the barcode from the content above it.
            builder.addTextOfSize("", 24);
            builder.drawBitmap(BitmapFactory.decodeFile(saveBarcodeImage(barCode)));
            builder.addCenteredLine(barCode);
        }

        // signature line for negative amounts
        if (cash < 0) {
            // A negative cash argument adds a size-30 label between two size-40 spacer lines,
            // closed by a dashed line.
            builder.addTextOfSize(" ", 40);
            builder.addTextOfSize("\u7b7e\u540d(signature)\uff1a", 30);
            builder.addTextOfSize(" ", 40);
            builder.addDashedLine();
        }

        // Feed blank lines at the end of the receipt
        builder.addBlankLines(printFeedPages);

        // The receipt is delivered before any kitchen ticket is built; with a null callback the
        // bitmaps are built and then dropped.
        Bitmap bitmap = builder.getBitmap();
        if (callback != null)
            callback.onBitmapReady(bitmap);

        // A kitchen ticket follows only when some item was loaded and SALE_TYPE matches the
        // RESTAURANT label in any letter case; a missing SALE_TYPE reads as empty and skips it.
        String saleType = KFTApplication.getInstance().getGlobalPrefs().getString("SALE_TYPE", "");
        if (!(ListUtils.isEmpty(listOrderItems) && ListUtils.isEmpty(listPre)) &&
                saleType.equalsIgnoreCase(ShopType.RESTAURANT.getLabel())) {
            String printTitle = getResString(R.string.kitchen_ticket);

            // Pre-sale tickets show tag plus ticketNo, such as "NO.:58"; order-item tickets show
            // the bare orderNo, such as "D1001".
            String num = (StringUtils.isEmpty(tag) ? "NO." : tag) + ":" + order.ticketNo;
            if (!isPre)
                num = order.orderNo;
            // Same height rule as the receipt: (items + 6) × 96 + 2000.
            int lineNum2 = 0;
            if (isPre && !ListUtils.isEmpty(listPre)) {
                lineNum2 = listPre.size();
            } else if (!ListUtils.isEmpty(listOrderItems)) {
                lineNum2 = listOrderItems.size();
            }
            lineNum2 += 6;

            // Kitchen ticket width: 360 on 58mm paper, 480 otherwise
            int PaperWidth2 = 360;
            // The custom print width does not apply to this ticket; only the paper size picks 480
            // or 360.
            if (paperSize == PaperSize.ESC_80MM) {
                PaperWidth2 = 480;
            }
            int pHeight2 = lineNum2 * 4 * 24 + 2000;

            // No dash count is set on this builder, unlike the receipt builder.
            ReceiptBuilder builder2 = new ReceiptBuilder(PaperWidth2, pHeight2);


            // An empty size-24 line leads the ticket, as on the receipt.
            builder2.addTextOfSize("", 24);

            // title
            builder2.addCenteredLineOfSize(printTitle, 45);

            // date / employee account, then ticket number
            builder2.addTwoColumnLine(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), clerk);
            // The ticket number line is drawn only when num is non-empty.
            if (!StringUtils.isEmpty(num))
                builder2.addLeftLine(num);

            if (!StringUtils.isEmpty(order.soId)) {
                builder2.addLeftLine("soId:" + order.soId);
            }

            // tableName is the desk text from the receipt header lookup, so a failed lookup leaves
            // the ticket without a desk line.
            if (!StringUtils.isEmpty(tableName)) {
                builder2.addLeftLineOfSize(tableName, 30);
            }

            builder2.addDashedLine();

            // Checking listPre first matches the receipt's choice, because only the list selected
            // by isPre was filled.
            if (!ListUtils.isEmpty(listPre)) {
                builder2.setHeaderTextSize();
                for (PreSaleItem ps : listPre) {
                    String variantStr = StringUtils.isEmpty(ps.color) ? "" : ps.color;
                    variantStr += StringUtils.isEmpty(ps.size) ? "" : " " + ps.size;
                    String title = titleHelper.combinedTitleForSaleItem(ps, mShowTitleMode, "/");
                    if (!StringUtils.isEmpty(variantStr))
                        title = String.format("%s(%s)", title, variantStr);
                    if (!StringUtils.isEmpty(ps.memo))
                        title += "\u3010" + ps.memo.trim() + "\u3011";
                    // The left column, "productNumber/title" plus any trimmed item memo between
                    // the two escaped characters, gets 4/5 of the width: 384 of 480 pixels, or 288
                    // of 360. The quantity goes on the right, such as "x2".
                    builder2.addTwoColumnLineWithWidth(ps.productNumber + "/" + title, "x" + MoneyFormat.formatDouble(ps.number), PaperWidth2 * 4 / 5);
                    // A blank size-24 line follows each item to separate entries.
                    builder2.addTextOfSize(" ", 24);
                }
            } else if (!ListUtils.isEmpty(listOrderItems)) {
                builder2.setHeaderTextSize();
                for (OrderItem oi : listOrderItems) {
                    String variantStr = StringUtils.isEmpty(oi.color) ? "" : oi.color;
                    variantStr += StringUtils.isEmpty(oi.size) ? "" : " " + oi.size;
                    String title = titleHelper.combinedTitleForOrderItem(oi, mShowTitleMode, "/");
                    if (!StringUtils.isEmpty(variantStr))
                        title = String.format("%s(%s)", title, variantStr);
                    if (!StringUtils.isEmpty(oi.memo))
                        title += "\u3010" + oi.memo.trim() + "\u3011";
                    builder2.addTwoColumnLineWithWidth(oi.productNumber + "/" + title, "x" + MoneyFormat.formatDouble(oi.number), PaperWidth2 * 4 / 5);
                    builder2.addTextOfSize(" ", 24);
                }
            }

            // The feed lines end the kitchen ticket as they end the receipt.
            builder2.addBlankLines(printFeedPages);

            // The second callback call carries the kitchen ticket.
            if (callback != null)
                callback.onBitmapReady(builder2.getBitmap());
        }

    }

    /**
     * Normal order receipt
     *
     * @param needDeskTitle whether to store the desk title on the order
     * @param callback      receives the rendered receipt and kitchen ticket bitmaps
     */
    public final void print(Order order, boolean needDeskTitle, BitmapCallback callback) {

        // Draws the same receipt and kitchen ticket as the five-argument overload, with these
        // differences. Labels come from the "NEW_APP_GLOBAL" preference store, and there is no
        // signature area. The printed item lines overwrite order.totalNumber, order.total and, for
        // withoutPay orders, order.totalPayable before the footer. There is no
        // payable-after-discount line, the coupon amount is always the rule price, and a kitchen
        // ticket also requires order.isRestaurant.
        KFTApplication.getInstance().getSettings();
        // The preference store name is fixed here; getPrefText writes any label it resolves from
        // settings or defaults back into this store.
        SharePreferenceUtils appPrefs = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
        order.printTicketBarcode = SettingHelper.getSettingBoolean("EnablePrintTicketBarcode", true);

        String tableName = null;
        // As in the other overload, this only decides whether order.deskTitle is written; the
        // header repeats the lookup.
        if (needDeskTitle) {
            try {
                if (!StringUtils.isEmpty(order.deskId)) {
                    Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                    if (desk != null)
                        tableName = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
                }
            } catch (Exception ignored) {
            }
            order.deskTitle = tableName;
        }

        /// Get setting parameters
        //=====================================================================================
        int printFeedPages = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        // Only "58MM", in any letter case, switches to 58mm paper.
        String rPaper = SettingHelper.getSettingValue("PosTicketEscType", "");
        PaperSize paperSize = PaperSize.ESC_80MM;
        if (!StringUtils.isEmpty(rPaper) && rPaper.equalsIgnoreCase("58MM"))
            paperSize = PaperSize.ESC_58MM;

        int mShowTitleMode = KFTApplication.getInstance().getShowTitleMode();

        // Print header configuration
        final String currency = order.currency;
        final String rCompany = getPrefText(appPrefs, "PosTicketCompanyName", "");
        final String company2 = getPrefText(appPrefs, "PosTicketCompanyAddress", "");
        final String company3 = getPrefText(appPrefs, "PosTicketContact", "");
        final String company4 = getPrefText(appPrefs, "PosTicketPhone", "");

        // print welcome information
        final String welcome = getPrefText(appPrefs, "PosTicketWelcome", "");
        // end of print
        final String ending = getPrefText(appPrefs, "PosTicketEnd", "");
        // order number
        String tag = getPrefText(appPrefs, "PosTicketNO", "");
        if (StringUtils.isEmpty(tag))
            tag = "NO.";
        // orderNo is preferred, with ticketNo as the fallback, and the tag prefix is always added.
        String orderNo = "";
        if (order != null && !StringUtils.isEmpty(order.orderNo)) {
            orderNo = order.orderNo;
        } else {
            orderNo = order.ticketNo;
        }
        if (!StringUtils.isEmpty(tag))
            orderNo = tag + ":" + orderNo;

        String clerk = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");

        String itemsStr = getPrefText(appPrefs, "PosTicketSubItems", "SubItems:");
        // total item amount
        String totalStr = getPrefText(appPrefs, "PosTicketTotal", "Total:");
        String couponStr = null;
        String reductionStr = null;
        String posTicketWipedChangeStr = null;
        // Discount labels come from settings only, and only for the positive discounts, matching
        // the footer conditions.
        if (order.couponPrice > 0 || order.wipedChange > 0 || order.wipedReduction > 0) {

            if (order.couponPrice > 0) {
                String couponTitle = SettingHelper.getSettingValue("PosTicketCoupon", "");
                if (StringUtils.isEmpty(couponTitle))
                    couponTitle = "Coupon:";
                couponStr = couponTitle;
            }

            if (order.wipedReduction > 0) {
                String reductionTitle = SettingHelper.getSettingValue("posTicketReduction", "");
                if (StringUtils.isEmpty(reductionTitle))
                    reductionTitle = "Discount:";
                reductionStr = reductionTitle;
            }
            if (order.wipedChange > 0) {
                String posTicketWipedChange = SettingHelper.getSettingValue("PosTicketWipedChange", "");
                if (StringUtils.isEmpty(posTicketWipedChange))
                    posTicketWipedChange = "Reduction:";
                posTicketWipedChangeStr = posTicketWipedChange;
            }
        }

        // Payable label
        String payableTitle = getPrefText(appPrefs, "PosTicketPayable", "Payable:");

        String posTicketCash = null;
        if (order.finPay != 0) {
            posTicketCash = getPrefText(appPrefs, "PosTicketCash", "Cash:");
        }

        String posTicketCard = null;
        String posTicketVipBalance = null;
        String posTicketVipFinal = null;
        // The card label is chosen by pay type the same way as in the other overload, with "Card:"
        // as the final fallback.
        if (order.cardPay != 0) {
            posTicketCard = getPrefText(appPrefs, "PosTicketCard", "Card:");
            if (order.payType == PayTypeEnum.Debit.ordinal()) {
                posTicketCard = getPrefText(appPrefs, "PosTicketDebitCardPay", KFTApplication.getInstance().getString(R.string.pay_debit_card));
            } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                posTicketCard = getPrefText(appPrefs, "PosTicketCreditCardPay", KFTApplication.getInstance().getString(R.string.pay_credit_card));
            } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                posTicketCard = getPrefText(appPrefs, "PosTicketVipCard", KFTApplication.getInstance().getString(R.string.pay_vip_card));
            } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                posTicketCard = KFTApplication.getInstance().getString(R.string.pay_alipay);
            } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                posTicketCard = KFTApplication.getInstance().getString(R.string.pay_wxpay);
            }
            posTicketCard = StringUtils.isEmpty(posTicketCard) ? "Card:" : posTicketCard;

            if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                posTicketVipBalance = SettingHelper.getSettingValue("PosTicketClubCardBalance", "");
                posTicketVipBalance = StringUtils.isEmpty(posTicketVipBalance) ? "Vip balance:" : posTicketVipBalance;
                posTicketVipFinal = SettingHelper.getSettingValue("PosTicketClubCardFinal", "");
                posTicketVipFinal = StringUtils.isEmpty(posTicketVipFinal) ? "Vip final:" : posTicketVipFinal;
            }
        }

        String changeStr = getPrefText(appPrefs, "PosTicketChange", "Change:");

        String memoStr = null;
        if (!StringUtils.isEmpty(order.memo)) {
            memoStr = getPrefText(appPrefs, "PosTicketMemo", "Memo:");
        }


        /// Item lines come from the pre-sale list unless the order number starts with "D"
        //=========================================================================

        boolean isPre = false;
        // An empty orderNo, or one not starting with "D" or "d", selects the pre-sale list.
        if (StringUtils.isEmpty(order.orderNo) || !order.orderNo.toUpperCase().startsWith("D")) {
            isPre = true;
        }

        List<PreSaleItem> listPre = new ArrayList<PreSaleItem>();
        List<OrderItem> listOrderItems = new ArrayList<OrderItem>();
        if (isPre) {
            listPre = DBHelper.getInstance().getPreSaleList(true);
        } else {
            listOrderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
        }
        double discountPer = 1;


        // discountPer is computed from order.total as stored, before the footer replaces that
        // total. Example: stored total 100 with reduction 10 gives 0.9.
        if (order.wipedReduction > 0) {
            discountPer = MoneyFormat.formatDigit(1 - order.wipedReduction / order.total, 5);
        }

        TitleHelper titleHelper = new TitleHelper();

        int lineNum = 0;
        if (isPre && !ListUtils.isEmpty(listPre)) {
            lineNum = listPre.size();
        } else if (!ListUtils.isEmpty(listOrderItems)) {
            lineNum = listOrderItems.size();
        }
        lineNum += 6;

        // Receipt printing requires width and height
        int PaperWidth = 570;
        if (paperSize == PaperSize.ESC_58MM) {
            PaperWidth = 420;
        }

        // A non-integer stored width makes Integer.parseInt throw here; 0 or below keeps the paper
        // width.
        String printWide = KFTApplication.getInstance().appPrefs().getString("CustomPrintWidth_v2", "0");
        int customWide = Integer.parseInt(printWide);
        if (customWide > 0) {
            PaperWidth = customWide;
        }

        // Example: 2 items give (2 + 6) × 96 + 2000 = 2768 pixels.
        int pHeight = lineNum * 4 * 24 + 2000;

        int dashCount = PaperWidth / 7;

        ReceiptBuilder builder = new ReceiptBuilder(PaperWidth, pHeight);
        builder.setDashCount(dashCount);


        // HEADER
        //================================================
        builder.addTextOfSize("", 24);

        if (ConfigManager.getInstance().printLogo()) {
            File logo = ConfigManager.getInstance().getAppMallLogo();
            if (logo != null && logo.exists()) {
                builder.drawBitmap(BitmapFactory.decodeFile(logo.getPath()));
            }
        }

        // company name
        if (!StringUtils.isEmpty(rCompany)) {
            builder.addCenteredLineOfSize(ReceiptBuilder.convertBrToNewline(rCompany), 35);
        }
        // company address
        if (!StringUtils.isEmpty(company2)) {
            builder.addCenteredLine(ReceiptBuilder.convertBrToNewline(company2));
        }
        if (!StringUtils.isEmpty(company4)) {
            builder.addCenteredLine(ReceiptBuilder.convertBrToNewline(company4));
        }
        // company information
        if (!StringUtils.isEmpty(company3)) {
            builder.addCenteredLine(ReceiptBuilder.convertBrToNewline(company3));
        }

        // print welcome information
        if (!StringUtils.isEmpty(welcome)) {
            builder.addCenteredLine(ReceiptBuilder.convertBrToNewline(welcome));
        }


        // date / employee account
        String date = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        builder.addTwoColumnLine(date, clerk);


        // numbering
        if (!StringUtils.isEmpty(orderNo))
            builder.addLeftLine(orderNo);
        if (!StringUtils.isEmpty(order.soId))
            builder.addLeftLine("soId:" + order.soId);
        // member info
        if (!StringUtils.isEmpty(order.vipId)) {
            String clubInfo = StringUtils.isEmpty(order.vipName) ? "" : order.vipName;
            clubInfo += " ";
            clubInfo += StringUtils.isEmpty(order.vipPhone) ? "" : order.vipPhone;
            builder.addLeftLine("VIP:\uff08" + order.vipId + "\uff09" + clubInfo);
        }

        // print desk
        try {
            // The desk is looked up again for printing regardless of needDeskTitle, and the result
            // is reused on the kitchen ticket.
            tableName = null;
            if (!StringUtils.isEmpty(order.deskId)) {
                Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (desk != null)
                    tableName = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
            }
            if (!StringUtils.isEmpty(tableName))
                builder.addLeftLineOfSize(tableName, 30);
        } catch (Exception e) {
        }

        // With printNoPrice the item lines are not drawn, so the totals recomputed inside this
        // block are not written to the order either.
        if (!order.printNoPrice) {
            builder.addDashedLine();

            // These running sums use the stored unit price times quantity, not the price scaled by
            // discountPer.
            double totalItemsPrice = 0;
            double itemsCount = 0;

            String bPriceStr = null;
            int itemNum = 0;
            if (isPre && !ListUtils.isEmpty(listPre)) {
                itemNum = listPre.size();
                for (PreSaleItem ol : listPre) {

                    // Example: items 2 × 10.00 and 1 × 5.50 sum to 25.50 with a quantity of 3.
                    totalItemsPrice += ol.price * ol.number;
                    itemsCount += ol.number;

                    String num = ol.productNumber;
                    if (ol.isReturn == 1 && ol.returnBad == 1) {
                        num += "[x]";
                    }
                    if (ol.isGift == 1) {
                        num += " " + getResString(R.string.gift);
                    }

                    String num2 = "x " + MoneyFormat.formatDouble(ol.number);
                    double price = ol.price;
                    if (discountPer > 0) {
                        price = ol.price * discountPer;
                    }
                    String price1 = SaleCurrency.getInstance().formatAmountWithSymbol(price, currency);
                    String price2 = SaleCurrency.getInstance().formatAmountWithSymbol(price * ol.number, currency);

                    bPriceStr = null;
                    if (ol.basePrice > 0) {
                        bPriceStr = SaleCurrency.getInstance().formatAmountWithSymbol(ol.basePrice, currency);
                    }

                    if (!order.printNoPrice && ol.discountPercent < 0) {
                        price1 += "  " + MoneyFormat.formatDouble(ol.discountPercent) + "%";
                        if (!StringUtils.isEmpty(bPriceStr))
                            num += "     (" + bPriceStr + ")";
                    }

                    String title = titleHelper.combinedTitleForSaleItem(ol, mShowTitleMode, "/");
                    String variantStr = StringUtils.isEmpty(ol.color) ? "" : ol.color;
                    variantStr += StringUtils.isEmpty(ol.size) ? "" : " " + ol.size;
                    if (!StringUtils.isEmpty(variantStr))
                        title = String.format("%s(%s)", title, variantStr);

                    if (order.printNoPrice) {
                        price2 = "";
                        price1 = "";
                    }
                    if (!StringUtils.isEmpty(title))
                        builder.addLeftLine(title);
                    builder.addLeftLine(num);
                    builder.addThreeColumnLine(num2, price1, price2);
                }
            } else if (!ListUtils.isEmpty(listOrderItems)) {
                itemNum = listOrderItems.size();
                for (OrderItem oi : listOrderItems) {
                    totalItemsPrice += oi.price * oi.number;
                    itemsCount += oi.number;

                    String num = oi.productNumber;
                    if (oi.isReturn == 1 && oi.returnBad == 1) {
                        num += "[x]";
                    }
                    if (oi.isGift == 1) {
                        num += " " + getResString(R.string.gift);
                    }

                    String num2 = "x " + MoneyFormat.formatDouble(oi.number);
                    double price = oi.price;
                    if (discountPer > 0) {
                        price = oi.price * discountPer;
                    }
                    String price1 = SaleCurrency.getInstance().formatAmountWithSymbol(price, currency);
                    String price2 = SaleCurrency.getInstance().formatAmountWithSymbol(price * oi.number, currency);

                    bPriceStr = null;
                    if (oi.basePrice > 0) {
                        bPriceStr = SaleCurrency.getInstance().formatAmountWithSymbol(oi.basePrice, currency);
                    }

                    // In this loop the percent and base price are added whenever discountPercent
                    // is negative.
                    if (oi.discountPercent < 0) {
                        price1 += "  " + MoneyFormat.formatDouble(oi.discountPercent) + "%";
                        if (!StringUtils.isEmpty(bPriceStr))
                            num += "     (" + bPriceStr + ")";
                    }

                    String title = titleHelper.combinedTitleForOrderItem(oi, mShowTitleMode, "/");

                    String variantStr = StringUtils.isEmpty(oi.color) ? "" : oi.color;
                    variantStr += StringUtils.isEmpty(oi.size) ? "" : " " + oi.size;
                    if (!StringUtils.isEmpty(variantStr))
                        title = String.format("%s(%s)", title, variantStr);

                    if (!StringUtils.isEmpty(title))
                        builder.addLeftLine(title);
                    builder.addLeftLine(num);
                    builder.addThreeColumnLine(num2, price1, price2);
                }
            }

            builder.addDashedLine();

            // ADD  FOOTER
            // Totals are taken from the printed item lines
            order.totalNumber = (int) itemsCount;
            order.total = totalItemsPrice;
            // totalPayable is replaced only for withoutPay orders; otherwise the payable line
            // keeps the stored amount.
            if (order.withoutPay) {
                order.totalPayable = totalItemsPrice;
            }

            builder.addTwoColumnLine("x " + order.totalNumber, itemsStr + itemNum);

            // Because order.total was just replaced, a payInfo built here takes the recomputed
            // total; an existing payInfo keeps its own values.
            if (order.payInfo == null) {
                order.payInfo = new PayInfo();
                order.payInfo.total = order.total;
                order.payInfo.vatRate = order.vat;
                order.payInfo.totalPay = order.totalPayable;
                order.payInfo.totalVatPrice = order.totalVatPrice;
            }

            /// Tax rate rounding
            int rate = 0;
            if (order.payInfo.vatRate != 0) {
                // Example: a VAT rate of 7.5 rounds up to 8.
                rate = (int) Math.ceil(Math.abs(order.payInfo.vatRate));
            }
            PrintPrefix prefix = ConfigManager.getInstance().getPrintPrefix();
            if (rate > 0) {
                prefix.taxPrice += "(" + rate + "%)";
            }

            // Tax lines
            if (order.payInfo.totalVatPrice > 0) {
                builder.addRightLine(prefix.preTaxPrice + ":" + formatMoney(currency, order.payInfo.total));
                builder.addRightLine(prefix.taxPrice + ":" + formatMoney(currency, order.payInfo.totalVatPrice));
            } else if (rate > 0) {
                // Rounding
                double rateTotal = SaleCurrency.getInstance().roundAmount((order.total * 100) / (100 + rate));
                double rateFee = SaleCurrency.getInstance().roundAmount(order.total - rateTotal);
                builder.addRightLine(prefix.preTaxPrice + ":" + formatMoney(currency, rateTotal));
                builder.addRightLine(prefix.taxPrice + ":" + formatMoney(currency, rateFee));
            }

            String total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.total, currency);
            builder.addRightLine(totalStr + total1);

            // Order-level discounts
            if (order.couponPrice > 0 || order.wipedChange > 0 || order.wipedReduction > 0) {
                // Only the discount amounts are listed here; no payable-after-discount line
                // follows them.
                if (order.couponPrice > 0) {
                    total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.couponPrice, currency);
                    builder.addRightLine(couponStr + total1);

                }
                if (order.wipedReduction > 0) {
                    total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.wipedReduction, currency);
                    builder.addRightLine(reductionStr + total1);

                }
                if (order.wipedChange > 0) {
                    total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.wipedChange, currency);
                    builder.addRightLine(posTicketWipedChangeStr + total1);
                }
            }
            builder.addDashedLine();


            // Receivables total price
            total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.totalPayable, currency);
            // The large payable line shows order.totalPayable, which is recomputed above only for
            // withoutPay orders.
            builder.addRightLargeLine(payableTitle + total1);

            // payment methods
            if (order.finPay != 0) {
                total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.finPay, currency);
                builder.addRightLine(posTicketCash + total1);
            }
            if (order.cardPay != 0) {
                total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.cardPay, currency);
                builder.addRightLine(posTicketCard + total1);
            }
            // The VIP lines show the balance and the balance minus the card amount in the VIP
            // currency's decimals.
            if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                builder.addRightLine(posTicketVipBalance + MoneyFormat.formatDouble(order.balance) + " " + order.vipCurrencyName);
                builder.addRightLine(posTicketVipFinal + MoneyFormat.formatDigitToStr(order.balance - order.cardPay, order.vipCurrencyDecimals) + order.vipCurrencyName);
            }
            if (order.changerCur != 0) {
                total1 = SaleCurrency.getInstance().formatAmountWithSymbol(order.changerCur, currency);
                builder.addRightLargeLine(changeStr + total1);
            }
        }

        builder.addDashedLine();


        if (!StringUtils.isEmpty(memoStr)) {
            builder.addRightLine(memoStr);
        }


        builder.addCenteredLine(ReceiptBuilder.convertBrToNewline(ending));

        // coupons
        List<CouponRelease> couponReleases = OrderDBHelper.getInstance().getCouponReleases(order);
        // Coupon images are cached and reused in the same way as in the other overload: br_ and
        // qr_ files named by the id with spaces removed.
        if (!ListUtils.isEmpty(couponReleases)) {
            for (int i = 0; i < couponReleases.size(); i++) {
                CouponRelease coupon = couponReleases.get(i);
                String couponId = coupon.couponId;
                String dirPath = PathUtil.getInstance().getImagePath().getPath();
                if (StringUtils.isEmpty(coupon.locBarcodePath) || !new File(coupon.locBarcodePath).exists()) {
                    try {
                        String barcodePath = dirPath + File.separator + "br_" + couponId.replace(" ", "") + ".png";
                        File fBarcode = new File(barcodePath);
                        if (fBarcode.exists()) {
                            coupon.locBarcodePath = barcodePath;
                        } else {
                            Bitmap bitmap2 = BarcodeEncoder.encode(couponId, 300);
                            FileOutputStream out2 = new FileOutputStream(new File(barcodePath));
                            bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, out2);
                            out2.close();
                            coupon.locBarcodePath = barcodePath;
                        }
                    } catch (Exception e) {
                    }
                }
                if (StringUtils.isEmpty(coupon.locQRCodePath) || !new File(coupon.locQRCodePath).exists()) {
                    String qrdPath = dirPath + File.separator + "qr_" + couponId.replace(" ", "") + ".png";
                    File fQrd = new File(qrdPath);
                    if (fQrd.exists())
                        coupon.locQRCodePath = qrdPath;
                    else if (QrCodeWriter.saveQrCode(couponId, qrdPath))
                        coupon.locQRCodePath = qrdPath;
                }


                // coupon rule
                if (!StringUtils.isEmpty(coupon.couponRuleTitle))
                    builder.addCenteredLineOfSize(coupon.couponRuleTitle, 26);
                // Here the coupon amount is always couponRulePrice formatted as money, and the
                // validity label comes from the effective_date string resource.
                String couponAmount = SaleCurrency.getInstance().formatDecimalWithSymbol(coupon.couponRulePrice, currency);
                builder.addCenteredLine(couponAmount);
                builder.addCenteredLine(getResString(R.string.effective_date) + ":" + coupon.couponRuleUseStartDate + " - " + coupon.couponRuleUseEndDate);

                /// Used to scale the QR code
                BitmapUtil bitmapUtil = new BitmapUtil();

                if (!StringUtils.isEmpty(coupon.locBarcodePath)) {
                    builder.drawBitmap(BitmapFactory.decodeFile(coupon.locBarcodePath));
                    builder.addCenteredLine(couponId);
                }
                if (!StringUtils.isEmpty(coupon.locQRCodePath)) {
                    Bitmap bitmapTemp = BitmapFactory.decodeFile(coupon.locQRCodePath);
                    // The QR image is scaled to 80% before drawing.
                    bitmapTemp = bitmapUtil.scaleBitmap(bitmapTemp, 0.8f);
                    builder.drawBitmap(bitmapTemp);
                }
                builder.addDashedLine();
            }
        }

        // order number barcode (falls back to the ticket number)
        boolean printTicketBarcode = order.printTicketBarcode;
        // orderNo is preferred and ticketNo is the fallback for the barcode value.
        String barCode = order.orderNo;
        if (StringUtils.isEmpty(barCode))
            barCode = order.ticketNo;
        if (printTicketBarcode && !StringUtils.isEmpty(barCode)) {
            builder.addTextOfSize("", 24);
            builder.drawBitmap(BitmapFactory.decodeFile(saveBarcodeImage(barCode)));
            builder.addCenteredLine(barCode);
        }

        // Feed blank lines at the end of the receipt
        builder.addBlankLines(printFeedPages);

        // The receipt is handed over before any kitchen-ticket check, so it is delivered even when
        // one of the returns below ends the method.
        Bitmap bitmap = builder.getBitmap();
        if (callback != null)
            callback.onBitmapReady(bitmap);


        // Three checks must all pass before a kitchen ticket is drawn: the order is marked as a
        // restaurant order, some item was loaded, and SALE_TYPE matches the RESTAURANT label in
        // any letter case.
        if (!order.isRestaurant) {
            return;
        }
        String saleType = KFTApplication.getInstance().getGlobalPrefs().getString("SALE_TYPE", "");
        if (ListUtils.isEmpty(listOrderItems) && ListUtils.isEmpty(listPre)) {
            return;
        }
        if (!saleType.equalsIgnoreCase(ShopType.RESTAURANT.getLabel())) {
            return;
        }

        String printTitle = getResString(R.string.kitchen_ticket);

        // Pre-sale tickets show tag plus ticketNo; order-item tickets show the bare orderNo.
        String num = (StringUtils.isEmpty(tag) ? "NO." : tag) + ":" + order.ticketNo;
        if (!isPre)
            num = order.orderNo;
        int lineNum2 = 0;
        if (isPre && !ListUtils.isEmpty(listPre)) {
            lineNum2 = listPre.size();
        } else if (!ListUtils.isEmpty(listOrderItems)) {
            lineNum2 = listOrderItems.size();
        }
        lineNum2 += 6;

        // Kitchen ticket width: 360 on 58mm paper, 480 otherwise
        int PaperWidth2 = 360;
        // The kitchen width depends only on paper size: 480 pixels for 80mm and 360 otherwise.
        if (paperSize == PaperSize.ESC_80MM) {
            PaperWidth2 = 480;
        }
        // Example: 3 items give (3 + 6) × 96 + 2000 = 2864 pixels.
        int pHeight2 = lineNum2 * 4 * 24 + 2000;

        ReceiptBuilder builder2 = new ReceiptBuilder(PaperWidth2, pHeight2);

        builder2.addTextOfSize("", 24);

        // title
        builder2.addCenteredLineOfSize(printTitle, 45);

        // date / employee account, then ticket number
        builder2.addTwoColumnLine(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), clerk);
        if (!StringUtils.isEmpty(num))
            builder2.addLeftLine(num);

        if (!StringUtils.isEmpty(order.soId)) {
            builder2.addLeftLine("soId:" + order.soId);
        }

        // tableName holds the desk text from the header lookup; it is empty or null when that
        // lookup found nothing or failed.
        if (!StringUtils.isEmpty(tableName)) {
            builder2.addLeftLineOfSize(tableName, 30);
        }

        builder2.addDashedLine();

        // Only the list chosen by isPre has entries, so this branch follows the receipt's item
        // source.
        if (!ListUtils.isEmpty(listPre)) {
            builder2.setHeaderTextSize();
            for (PreSaleItem ps : listPre) {
                String variantStr = StringUtils.isEmpty(ps.color) ? "" : ps.color;
                variantStr += StringUtils.isEmpty(ps.size) ? "" : " " + ps.size;
                String title = titleHelper.combinedTitleForSaleItem(ps, mShowTitleMode, "/");
                if (!StringUtils.isEmpty(variantStr))
                    title = String.format("%s(%s)", title, variantStr);
                if (!StringUtils.isEmpty(ps.memo))
                    title += "\u3010" + ps.memo.trim() + "\u3011";
                // The left column gets 4/5 of the width, 384 pixels on 80mm paper, and holds the
                // number, the title and any trimmed memo between the two escaped characters.
                builder2.addTwoColumnLineWithWidth(ps.productNumber + "/" + title, "x" + MoneyFormat.formatDouble(ps.number), PaperWidth2 * 4 / 5);
                builder2.addTextOfSize(" ", 24);
            }
        } else if (!ListUtils.isEmpty(listOrderItems)) {
            builder2.setHeaderTextSize();
            for (OrderItem oi : listOrderItems) {
                String variantStr = StringUtils.isEmpty(oi.color) ? "" : oi.color;
                variantStr += StringUtils.isEmpty(oi.size) ? "" : " " + oi.size;
                String title = titleHelper.combinedTitleForOrderItem(oi, mShowTitleMode, "/");
                if (!StringUtils.isEmpty(variantStr))
                    title = String.format("%s(%s)", title, variantStr);
                if (!StringUtils.isEmpty(oi.memo))
                    title += "\u3010" + oi.memo.trim() + "\u3011";
                builder2.addTwoColumnLineWithWidth(oi.productNumber + "/" + title, "x" + MoneyFormat.formatDouble(oi.number), PaperWidth2 * 4 / 5);
                builder2.addTextOfSize(" ", 24);
            }
        }

        // The kitchen ticket uses the same PrintFeedPager count of blank lines as the receipt.
        builder2.addBlankLines(printFeedPages);

        // This is the second and last callback call, and it carries the kitchen ticket bitmap.
        if (callback != null)
            callback.onBitmapReady(builder2.getBitmap());
    }
}
