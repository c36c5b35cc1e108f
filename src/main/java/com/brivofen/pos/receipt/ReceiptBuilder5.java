/*
 * Builds the list of print entries for one customer receipt from an order, in the order they will
 * be printed. The header comes from ticket settings, with the logo, company lines, welcome text,
 * order number, desk and account. Then come the item lines, read from stored order items for paid
 * orders and from the pre-sale list otherwise. Next are the total, deduction, payment, change and
 * memo lines, then an optional tax breakdown and footer. Last come voucher and coupon blocks whose
 * barcode and QR images are written as PNG files in the image directory and reused on later
 * prints.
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
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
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
import com.brivofen.printer.graphic.QrCodeWriter;
import com.priratix.meal.global.ConfigManager;

import barcode.core.image.encode.BarcodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 无分割线
 */
public final class ReceiptBuilder5 {

    /**
     * Returns a new list each call; the order must be non-null because its fields are read
     * throughout. Settings, desk, order items, pre-sale items and coupon releases are all fetched
     * here, so the result reflects database and setting state at the moment of the call. Image
     * entries are plain text entries whose text is a prefix (LOGO_, BAR_, QR_) followed by a file
     * path.
     */
    public static List<ReceiptInfo> buildReceipt(Order order) {
        // A tax rate in percent; any value above zero enables the tax block near the end, and it
        // also drives that block's arithmetic.
        double dBaseTax2 = KFTApplication.getInstance().getBaseTax2();
        List<ReceiptInfo> receiptInfos = new ArrayList<>();

        SettingHelper.getInstance();
        //小票公司名字头
        String companyName = SettingHelper.getSettingValue("PosTicketCompanyName", "");
        // Each setting defaults to the empty string, and an empty value suppresses its header line
        // below.
        String companyAddress = SettingHelper.getSettingValue("PosTicketCompanyAddress", "");
        String contect = SettingHelper.getSettingValue("PosTicketContact", "");
        String phone = SettingHelper.getSettingValue("PosTicketPhone", "");
        String welcome = SettingHelper.getSettingValue("PosTicketWelcome", "");
        //小票单号
        String ticketNo = SettingHelper.getSettingValue("PosTicketNO", "");

        // LOGO
        if (ConfigManager.getInstance().printLogo()) {
            // The logo entry is added only when logo printing is enabled and the file actually
            // exists on disk, so a missing file silently prints no logo.
            File file = ConfigManager.getInstance().getAppMallLogo();
            if (file != null && file.exists()) {
                receiptInfos.add(ReceiptBuilder.fromTexts("LOGO_" + file.getPath(), null, null));
            }
        }

        // Gives the order-number line a fixed prefix when no label is configured, so the prefix is
        // always present from here on.
        if (StringUtils.isEmpty(ticketNo))
            ticketNo = "NO.";

        // Company name and contact use fromTextStyled with the same arguments, while address and
        // phone use fromTextAligned, so the two pairs print differently.
        if (!StringUtils.isEmpty(companyName))
            receiptInfos.add(ReceiptBuilder.fromTextStyled(companyName, 3, 12, true));
        if (!StringUtils.isEmpty(companyAddress))
            receiptInfos.add(ReceiptBuilder.fromTextAligned(companyAddress, 3));
        if (!StringUtils.isEmpty(contect))
            receiptInfos.add(ReceiptBuilder.fromTextStyled(contect, 3, 12, true));
        if (!StringUtils.isEmpty(phone))
            receiptInfos.add(ReceiptBuilder.fromTextAligned(phone, 3));

        if (!StringUtils.isEmpty(welcome)) {
            // Multi-line welcome text is stored as one setting separated by "<br>"; for example
            // "Hi<br>Open daily" yields two lines. Empty segments from doubled separators are
            // still added here, unlike in the footer loop.
            String[] welcomes = welcome.split("<br>");
            if (welcomes.length > 0) {
                for (int i = 0; i < welcomes.length; i++) {
                    receiptInfos.add(ReceiptBuilder.fromTextAligned(welcomes[i], 3));
                }
            }
        }

        //添加单号
        String orderNo = "";

        // Prefers the order's own number and falls back to ticketNo when orderNo is empty.
        if (order != null && !StringUtils.isEmpty(order.orderNo))
            orderNo = order.orderNo;
        else
            orderNo = order.ticketNo;

        String noStr = orderNo;
        // Produces a line such as "NO.:A1024" when the default label is in effect.
        if (!StringUtils.isEmpty(ticketNo))
            noStr = ticketNo + ":" + orderNo;
        receiptInfos.add(ReceiptBuilder.fromTexts(noStr, null, null));

        long deskNum = 0;
        // deskId is stored as text and converted with Long.valueOf, which throws
        // NumberFormatException for non-numeric text; an empty id skips the lookup.
        if (!StringUtils.isEmpty(order.deskId)) {
            Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
            if (desk != null) {
                // deskNum stays 0 when there is no desk or the lookup returns null, and a 0 prints
                // as an empty desk column in the header row.
                deskNum = desk.id;
            }
        }

        // 空行
        receiptInfos.add(ReceiptBuilder.emptyReceipt());

        String uname = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        // Header row: the desk number, passed to padText with width 10, is followed by the
        // logged-in account name. The current time, formatted as HH:mm dd/MM/yyyy at print time
        // rather than the order time, goes in the second column.
        receiptInfos.add(ReceiptBuilder.fromItems(new ReceiptItem(ReceiptBuilder.padText(false, deskNum > 0 ? String.valueOf(deskNum) : "", 10, 0) + uname), new ReceiptItem(DateUtil.getCurDateStr("HH:mm dd/MM/yyyy")), null));

        // Status is compared against the enum ordinal, so only PAID orders print their stored
        // order items; every other status prints the current pre-sale list instead.
        if (order.status == OrderStateEnum.PAID.ordinal()) {
            // Items are looked up by order.orderNo, so an order that has only a ticketNo finds no
            // stored items and prints no item lines.
            List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
            if (!ListUtils.isEmpty(orderItems)) {
                // 空行
                receiptInfos.add(ReceiptBuilder.emptyReceipt());
                for (int i = 0; i < orderItems.size(); i++) {
                    OrderItem item = orderItems.get(i);
                    // The line total (item.total) is printed, not the unit price.
                    double itemPriceRs = item.total;

                    String title = "";
                    // The display title joins title and title2 with "/"; for example "Tea" and
                    // "Large" give "Tea/Large". Either name alone is used if the other is empty.
                    if (!StringUtils.isEmpty(item.title)) {
                        title = item.title;
                    }
                    if (!StringUtils.isEmpty(item.title2)) {
                        if (!StringUtils.isEmpty(title))
                            title = title + "/" + item.title2;
                        else
                            title = item.title2;
                    }
                    // When both names are empty, the product number is printed so the line is
                    // never blank.
                    if (StringUtils.isEmpty(title))
                        title = item.productNumber;
                    // 商品名称

                    String priceStr = MoneyFormat.format(itemPriceRs, 2);
                    // Quantity is shown before the name, as in "2X", and padText receives 6 as its
                    // width so names start in a common column.
                    String itemCount = MoneyFormat.formatDigitToStr(item.number) + "X";
                    String itemName = ReceiptBuilder.padText(false, itemCount, 6, 0) + title;
                    // The name column width is the line width of 46 minus the price length minus a
                    // one-character gap. A price "12.50" (5 characters) leaves 40 characters for
                    // the name, and the same value is passed both to padText and to the name
                    // ReceiptItem.
                    int mutliLine = 46 - priceStr.length() - 1;
                    receiptInfos.add(ReceiptBuilder.fromItems(new ReceiptItem(ReceiptBuilder.padText(false, itemName, mutliLine, mutliLine), mutliLine), new ReceiptItem(priceStr), null));
                }
            }
        } else {
            // The pre-sale list is read from DBHelper with the argument false, rather than from
            // the order's stored lines.
            List<PreSaleItem> preSales = DBHelper.getInstance().getPreSaleList(false);
            if (!ListUtils.isEmpty(preSales)) {
                // 空行
                receiptInfos.add(ReceiptBuilder.emptyReceipt());
                for (int i = 0; i < preSales.size(); i++) {
                    PreSaleItem item = preSales.get(i);
                    double calcPrice = item.price;
                    double callBuyNum = item.number;
                    double totalNumber = item.number;
                    // As in the paid branch, the printed amount is the item's total.
                    double callItemRs = item.total;
                    String title = "";
                    if (!StringUtils.isEmpty(item.title)) {
                        title = item.title;
                    }
                    if (!StringUtils.isEmpty(item.title2)) {
                        if (!StringUtils.isEmpty(title))
                            title = title + "/" + item.title2;
                        else
                            title = item.title2;
                    }
                    if (StringUtils.isEmpty(title))
                        title = item.productNumber;
                    // 商品名称

                    String priceStr = MoneyFormat.format(callItemRs, 2);
                    String itemCount = MoneyFormat.formatDigitToStr(item.number) + "X";
                    String itemName = ReceiptBuilder.padText(false, itemCount, 6, 0) + title;
                    int mutliLine = 46 - priceStr.length() - 1;
                    receiptInfos.add(ReceiptBuilder.fromItems(new ReceiptItem(ReceiptBuilder.padText(false, itemName, mutliLine, mutliLine), mutliLine), new ReceiptItem(priceStr), null));
                }
            }
        }

        // Converts the order's currency code through the application into the symbol or text shown
        // before every amount in this receipt.
        String curStr = KFTApplication.getInstance().replaceCurrency(order.currency);

        // dPayWishRs starts as the order total and is replaced by the payable amount when
        // deductions are shown. It is also the gross amount the tax block uses.
        double dPayWishRs = order.total;

        //合计
        String strTotal = SettingHelper.getSettingValue("PosTicketTotal", "");
        // Every amount label follows this pattern: a configurable setting with a built-in fallback
        // used when the setting is empty.
        if (StringUtils.isEmpty(strTotal)) {
            strTotal = "SUMME";
        }
        receiptInfos.add(ReceiptBuilder.emptyReceipt());
        // Amount rows put the label, ": ", then currency and value with padText(true, …, 20, 0),
        // giving a label followed by an amount field of width 20.
        String growTots = strTotal + ": " + ReceiptBuilder.padText(true, curStr + " " + MoneyFormat.format(dPayWishRs, 2), 20, 0);
        receiptInfos.add(ReceiptBuilder.fromTextAligned(growTots, 5));

        // Deduction and payable lines appear only if at least one voucher, coupon, wiped-change or
        // reduction amount is positive.
        if ((order.voucherTotal > 0 || order.couponPrice > 0) || (order.wipedChange > 0 || order.wipedReduction > 0)) {
            // 减免
            if (order.wipedReduction > 0) {//减优惠
                String strReduction = SettingHelper.getSettingValue("posTicketReduction", "");
                if (StringUtils.isEmpty(strReduction)) {
                    strReduction = "Rabatt";
                }
                String secTotal = strReduction + ": " + ReceiptBuilder.padText(true, curStr + " " + MoneyFormat.format(order.wipedReduction, 2), 20, 0);
                receiptInfos.add(ReceiptBuilder.fromTextAligned(secTotal, 5));
            }
            // 减免
            if (order.wipedChange > 0) {//减免
                String strWipeChange = SettingHelper.getSettingValue("PosTicketWipedChange", "");
                if (StringUtils.isEmpty(strWipeChange)) {
                    strWipeChange = "Erleich";
                }
                String secTotal = strWipeChange + ": " + ReceiptBuilder.padText(true, curStr + " " + MoneyFormat.format(order.wipedChange, 2), 20, 0);
                receiptInfos.add(ReceiptBuilder.fromTextAligned(secTotal, 5));
            }
            // 小计
            double payable = order.total - order.wipedReduction - order.wipedChange - order.couponPrice;
            // When payable is exactly 0, no payable line is printed and dPayWishRs keeps the
            // original total for the tax block.
            if (payable != 0) {
                String strSecTotal = SettingHelper.getSettingValue("PosTicketPayable", "");
                if (StringUtils.isEmpty(strSecTotal)) {
                    strSecTotal = "Forderungen";
                }
                String secTotal = strSecTotal + ": " + ReceiptBuilder.padText(true, curStr + " " + MoneyFormat.format(payable, 2), 20, 0);
                receiptInfos.add(ReceiptBuilder.fromTextAligned(secTotal, 5));
                dPayWishRs = payable;
            }
        }

        // The voucher line prints whenever voucherTotal is positive, independent of the payable
        // block above.
        if (order.voucherTotal > 0) {
            //优惠券
            String strVoucher = SettingHelper.getSettingValue("PosTicketVOUCHER", "");
            if (StringUtils.isEmpty(strVoucher)) {
                strVoucher = "Gutschein";
            }
            String secTotal = strVoucher + ": " + ReceiptBuilder.padText(true, curStr + " " + MoneyFormat.format(order.voucherTotal, 2), 20, 0);
            receiptInfos.add(ReceiptBuilder.fromTextAligned(secTotal, 5));
        }
        if (order.couponPrice > 0) {
            String strCoupon = SettingHelper.getSettingValue("PosTicketCoupon", "");
            if (StringUtils.isEmpty(strCoupon)) {
                strCoupon = "RuckgeId";
            }
            String secTotal = strCoupon + ": " + ReceiptBuilder.padText(true, curStr + " " + MoneyFormat.format(order.couponPrice, 2), 20, 0);
            receiptInfos.add(ReceiptBuilder.fromTextAligned(secTotal, 5));
        }
        // finPay is the cash amount; it prints only when positive.
        if (order.finPay > 0) {
            String strCash = SettingHelper.getSettingValue("PosTicketCash", "");
            if (StringUtils.isEmpty(strCash)) {
                strCash = "Bargeld";
            }
            String secTotal = strCash + ": " + ReceiptBuilder.padText(true, curStr + " " + MoneyFormat.format(order.finPay, 2), 20, 0);
            receiptInfos.add(ReceiptBuilder.fromTextAligned(secTotal, 5));
        }
        if (order.cardPay > 0) {
            // The card label starts from PosTicketCard and is replaced according to payType.
            // Debit, credit and VIP cards use their own setting with a string-resource fallback,
            // while AliPay and WXPay always use the string resource.
            String strCard = SettingHelper.getSettingValue("PosTicketCard", "");
            if (order.payType == PayTypeEnum.Debit.ordinal()) {
                strCard = SettingHelper.getSettingValue("PosTicketDebitCardPay", "");
                if (StringUtils.isEmpty(strCard)) {
                    strCard = KFTApplication.getInstance().getString(R.string.pay_debit_card);
                }
            } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                strCard = SettingHelper.getSettingValue("PosTicketCreditCardPay", "");
                if (StringUtils.isEmpty(strCard)) {
                    strCard = KFTApplication.getInstance().getString(R.string.pay_credit_card);
                }
            } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                strCard = SettingHelper.getSettingValue("PosTicketVipCard", "");
                if (StringUtils.isEmpty(strCard)) {
                    strCard = KFTApplication.getInstance().getString(R.string.pay_vip_card);
                }
            } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                strCard = KFTApplication.getInstance().getString(R.string.pay_alipay);
            } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                strCard = KFTApplication.getInstance().getString(R.string.pay_wxpay);
            }

            // A final fallback applies when no label was found, for example an empty PosTicketCard
            // with a pay type outside the listed ones.
            if (StringUtils.isEmpty(strCard)) {
                strCard = "EC kate";
            }
            String secTotal = strCard + ": " + ReceiptBuilder.padText(true, curStr + " " + MoneyFormat.format(order.cardPay, 2), 20, 0);
            // Unlike the other amount rows, the card amount is printed with fromTextStyled.
            receiptInfos.add(ReceiptBuilder.fromTextStyled(secTotal, 5, 14, false));

            //会员卡打印余额
            if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                String strCardBalance = SettingHelper.getSettingValue("PosTicketClubCardBalance", "");
                if (StringUtils.isEmpty(strCardBalance)) {
                    strCardBalance = "Mitglied";
                }
                String strCardPayFinal = SettingHelper.getSettingValue("PosTicketClubCardFinal", "");
                if (StringUtils.isEmpty(strCardPayFinal)) {
                    strCardPayFinal = "Gleichge";
                }
                // Both balance lines are printed only for a positive balance. The second line
                // shows balance minus cardPay; for example 100.00 with a card payment of 30.00
                // prints 70.00.
                if(order.balance > 0){
                    String balanceTots = strCardBalance + ": " + ReceiptBuilder.padText(true, order.vipCurrencyName + " " + MoneyFormat.format(order.balance, order.vipCurrencyDecimals), 20, 0);
                    receiptInfos.add(ReceiptBuilder.fromTextAligned(balanceTots, 5));

                    String cardFinal = strCardPayFinal + ": " + ReceiptBuilder.padText(true, order.vipCurrencyName + " " + MoneyFormat.format(order.balance-order.cardPay, order.vipCurrencyDecimals), 20, 0);
                    receiptInfos.add(ReceiptBuilder.fromTextAligned(cardFinal, 5));
                }
            }
        }

        String strChange = SettingHelper.getSettingValue("PosTicketChange", "");
        if (StringUtils.isEmpty(strChange)) {
            strChange = "Sie";
        }

        // The test is != 0 rather than > 0, so a negative changerCur value is printed too.
        if (order.changerCur != 0) {
            String changeTots = strChange + ": " + ReceiptBuilder.padText(true, curStr + " " + MoneyFormat.format(order.changerCur, 2), 20, 0);
            receiptInfos.add(ReceiptBuilder.fromTextAligned(changeTots, 5));
        }
        // 添加备注
        if (!StringUtils.isEmpty(order.memo)) {
            String strOtherMemo = SettingHelper.getSettingValue("PosTicketMemo", "");
            StringUtils.isEmpty(strOtherMemo);
            // The memo loses every occurrence of the literal "桌台" before being printed.
            String otherMemo = ReceiptBuilder.padText(true, order.memo.replace("桌台", ""), 20, 0);
            receiptInfos.add(ReceiptBuilder.fromTextAligned(otherMemo, 5));
        }

        // The tax block is printed only for a positive rate and treats dPayWishRs as a
        // tax-inclusive gross amount.
        if (dBaseTax2 > 0) {
            receiptInfos.add(ReceiptBuilder.emptyReceipt());
            receiptInfos.add(ReceiptBuilder.fromTextAligned("DAVON", 17));

            // Extracts the tax contained in the gross amount as rate × gross / (1 + rate). At 19 %
            // with 44.70, this is 0.19 × 44.70 / 1.19 ≈ 7.137.
            double mTax1 = ((dBaseTax2 * 0.01) * dPayWishRs) / (1 + (dBaseTax2 * 0.01));
            // The tax is rounded to two places and parsed back, so the net figure is computed from
            // the printed tax value. In the example, tax 7.14 and net 37.56 add up exactly to
            // 44.70.
            String grossFormat = MoneyFormat.format(Double.parseDouble(MoneyFormat.format2(mTax1, 2)), 2);
            String nettoFormat = MoneyFormat.format(dPayWishRs - Double.parseDouble(grossFormat), 2);
            String bruttoFormat = MoneyFormat.format(dPayWishRs, 2);
            String brotFormat = MoneyFormat.formatDouble(dBaseTax2) + "%BRUTTO";

            // The heading row and the value row each consist of three columns, each padded with a
            // width argument of 12, so the values line up under their headings.
            String sPrintBrutto = ReceiptBuilder.padText(true, brotFormat, 12, 0) + ReceiptBuilder.padText(true, "MWST", 12, 0) + ReceiptBuilder.padText(true, "NETTO", 12, 0);
            String sPrintValue = ReceiptBuilder.padText(true, bruttoFormat, 12, 0) + ReceiptBuilder.padText(true, grossFormat, 12, 0) + ReceiptBuilder.padText(true, nettoFormat, 12, 0);
            receiptInfos.add(ReceiptBuilder.fromTextAligned(sPrintBrutto, 17));
            receiptInfos.add(ReceiptBuilder.fromTextAligned(sPrintValue, 17));
        }

        String strEnd = SettingHelper.getSettingValue("PosTicketEnd", "");
        if (!StringUtils.isEmpty(strEnd)) {
            receiptInfos.add(ReceiptBuilder.emptyReceipt());
            // Footer text uses the same "<br>" separator as the welcome text, but empty segments
            // are skipped; "Thanks<br><br>Bye" prints two lines.
            String[] ends = strEnd.split("<br>");
            if (ends.length > 0) {
                for (int i = 0; i < ends.length; i++) {
                    if (!StringUtils.isEmpty(ends[i])) {
                        receiptInfos.add(ReceiptBuilder.fromTextAligned(ends[i], 17));
                    }
                }
            }
        }

        // 空字符串，产生留白效果
        receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
        receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));

        //当使用优惠券的时候打印券码，否则不打印
        if (!StringUtils.isEmpty(order.voucherId)) {
            // The VoucherBean only carries the order's voucher price and id for the lines below.
            VoucherBean voucherBean = new VoucherBean();
            voucherBean.price = order.voucherPrice;
            voucherBean.voucherId = order.voucherId;
            //优惠券
            receiptInfos.add(ReceiptBuilder.fromTextAligned("Gutschein", 17));
            receiptInfos.add(ReceiptBuilder.fromTextAligned(curStr + " " + MoneyFormat.format2(voucherBean.price, 2), 17));
            String VOUCHERNO = voucherBean.voucherId;
            String imgPath = PathUtil.getInstance().getImagePath().getPath();
            // Barcode images are cached per voucher id as br_<id>.png in the image directory. An
            // existing file is reused without re-encoding, so a changed encoding only applies to
            // ids without a file.
            String barVoucherPath = imgPath + File.separator + "br_" + VOUCHERNO + ".png";

            File fileBarVoucher = new File(barVoucherPath);
            if (!fileBarVoucher.exists()) {
                try {
                    // The encoder is given the id and 300. On IOException the stack trace is
                    // printed, and the BAR_ entry below is still added with the same path.
                    Bitmap bitmapBarBar = BarcodeEncoder.encode(VOUCHERNO, 300);
                    try (FileOutputStream out = new FileOutputStream(barVoucherPath)) {
                        bitmapBarBar.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (!StringUtils.isEmpty(barVoucherPath)) {
                receiptInfos.add(ReceiptBuilder.fromTexts("BAR_" + barVoucherPath, null, null));
            } else {
                receiptInfos.add(ReceiptBuilder.fromTextAligned(VOUCHERNO, 17));
            }

            String qrVoucherPath = imgPath + File.separator + "qr_" + VOUCHERNO + ".png";
            File fileQrVoucher = new File(qrVoucherPath);
            if (!fileQrVoucher.exists()) {
                // When the QR image cannot be saved, the path is cleared so that no QR entry is
                // added; an existing file is reused as-is.
                if (!QrCodeWriter.saveQrCode(VOUCHERNO, qrVoucherPath)) {
                    qrVoucherPath = "";
                }
            }
            if (!StringUtils.isEmpty(qrVoucherPath)) {
                receiptInfos.add(ReceiptBuilder.fromTexts("QR_" + qrVoucherPath, null, null));
            }
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
        }

        // 添加coupon
        List<CouponRelease> listCoupons = OrderDBHelper.getInstance().getCouponReleases(order);
        if (!ListUtils.isEmpty(listCoupons)) {
            for (int i = 0; i < listCoupons.size(); i++) {
                CouponRelease couponRelease = listCoupons.get(i);
                // A multiple of 0 counts as 1. The rule price is text parsed with
                // Double.parseDouble, so "5.00" with multiple 3 gives 15.00, and non-numeric text
                // throws NumberFormatException.
                int couponMultiple = couponRelease.couponMultiple == 0 ? 1 : couponRelease.couponMultiple;
                double couponPrice = Double.parseDouble(couponRelease.couponRulePrice) * couponMultiple;
                // The validity line joins the rule's start and end values exactly as stored, with
                // no date formatting.
                String usingTime = "Wirksam：" + couponRelease.couponRuleUseStartDate + " - " + couponRelease.couponRuleUseEndDate;
                // 优惠券标题
                receiptInfos.add(ReceiptBuilder.fromTextAligned(couponRelease.couponRuleTitle, 17));
                // 优惠券价格
                receiptInfos.add(ReceiptBuilder.fromTextAligned(curStr + " " + MoneyFormat.format2(couponPrice, 2), 17));
                // 有效时间
                receiptInfos.add(ReceiptBuilder.fromTextAligned(usingTime, 17));
                String COUPNO = couponRelease.couponId;
                String imgPath = PathUtil.getInstance().getImagePath().getPath();
                // Coupon barcodes use the same br_<id>.png naming and directory as voucher
                // barcodes, so a coupon and a voucher sharing an id share one file.
                String barCouponPath = imgPath + File.separator + "br_" + COUPNO + ".png";

                File fileBarCoupon = new File(barCouponPath);
                if (!fileBarCoupon.exists()) {
                    try {
                        Bitmap bitmapBarBar = BarcodeEncoder.encode(COUPNO, 300);
                        try (FileOutputStream out = new FileOutputStream(barCouponPath)) {
                            bitmapBarBar.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // 券号
                if (!StringUtils.isEmpty(barCouponPath)) {
                    receiptInfos.add(ReceiptBuilder.fromTexts("BAR_" + barCouponPath, null, null));
                } else {
                    receiptInfos.add(ReceiptBuilder.fromTextAligned(COUPNO, 17));
                }

                // qrCouponPath ends up as the file path when the file already exists or was just
                // saved, and stays empty only when saving failed.
                String qrCouponPath = "";
                String qrPath = imgPath + File.separator + "qr_" + COUPNO + ".png";
                File fileQrCoupon = new File(qrPath);
                if (!fileQrCoupon.exists()) {
                    if (!QrCodeWriter.saveQrCode(COUPNO, qrPath)) {
                        qrCouponPath = "";
                    } else {
                        qrCouponPath = qrPath;
                    }
                } else {
                    qrCouponPath = qrPath;
                }
                if (!StringUtils.isEmpty(qrCouponPath)) {
                    receiptInfos.add(ReceiptBuilder.fromTexts("QR_" + qrCouponPath, null, null));
                }
                // The coupon memo line appears only when the release carries a non-empty memo.
                if (!StringUtils.isEmpty(couponRelease.memo)) {
                    // 备注
                    receiptInfos.add(ReceiptBuilder.fromTextAligned(couponRelease.memo, 17));
                }
                // Two blank entries separate consecutive coupon blocks and pad after the last one.
                receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
                receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            }
        }
        // The list order is the print order, and callers receive text and image-marker entries
        // mixed in one list.
        return receiptInfos;
    }

}
