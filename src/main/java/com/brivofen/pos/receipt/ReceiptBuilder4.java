/*
 * Builds the ordered list of ReceiptInfo entries that make up a sales receipt for one order; the
 * list order is the printed layout. The static buildReceipt reads header and label texts from
 * SettingHelper, takes order data from the Order, and fetches item lines from OrderDBHelper for
 * paid orders or from the DBHelper pre-sale list otherwise. It then appends totals, tax,
 * deductions, payments, change, memo and footer. Voucher and coupon blocks follow, and their
 * barcode and QR images are written as PNG files into the app image directory when not already
 * present.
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
import com.brivofen.pos.bean.PrintParameter;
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

public final class ReceiptBuilder4 {
    private PrintParameter printParameter;

    public ReceiptBuilder4() {
    }

    public ReceiptBuilder4(PrintParameter printParameter) {
        this.printParameter = printParameter;
    }

    /**
     * Appends entries strictly in print order, so moving a block changes the receipt layout. The
     * order must be non-null because its fields are read directly from the order-time step onward.
     * Label settings default to "", and an empty value either drops the line or switches to a
     * built-in fallback label.
     */
    public static List<ReceiptInfo> buildReceipt(Order order) {
        KFTApplication app = KFTApplication.getInstance();
        // Tax rate as a percentage, for example 19 for 19%; the tax line further down is printed
        // only when it is above zero.
        double baseTax = app.getBaseTax2();

        List<ReceiptInfo> receiptInfos = new ArrayList<ReceiptInfo>();
        SettingHelper.getInstance();

        String companyName = SettingHelper.getSettingValue("PosTicketCompanyName", "");
        String companyAddress = SettingHelper.getSettingValue("PosTicketCompanyAddress", "");
        String contact = SettingHelper.getSettingValue("PosTicketContact", "");
        String phone = SettingHelper.getSettingValue("PosTicketPhone", "");
        String welcome = SettingHelper.getSettingValue("PosTicketWelcome", "");
        String posTicketNO = SettingHelper.getSettingValue("PosTicketNO", "");

        // A logo entry is added only when the config enables logos and the logo file exists; its
        // text is the LOGO_ marker followed by the file path.
        if (ConfigManager.getInstance().printLogo()) {
            File logoFile = ConfigManager.getInstance().getAppMallLogo();
            if (logoFile != null && logoFile.exists()) {
                receiptInfos.add(ReceiptBuilder.fromTexts("LOGO_" + logoFile.getPath(), null, null));
            }
        }

        // With this fallback posTicketNO can no longer be empty, so the id line below is always
        // prefixed, for example NO.:1234.
        if (StringUtils.isEmpty(posTicketNO)) {
            posTicketNO = "NO.";
        }

        // Set when any address, contact, phone or welcome line is added, so that exactly one blank
        // separator follows that group and none is added when the group is empty.
        boolean popSpace = false;
        if (!StringUtils.isEmpty(companyName)) {
            receiptInfos.add(ReceiptBuilder.fromTextStyled(companyName, 17, 20, true));
        }

        // This blank line is added whether or not a company name was printed.
        receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));

        if (!StringUtils.isEmpty(companyAddress)) {
            receiptInfos.add(ReceiptBuilder.fromTextAligned(companyAddress, 17));
            popSpace = true;
        }
        if (!StringUtils.isEmpty(contact)) {
            receiptInfos.add(ReceiptBuilder.fromTextAligned(contact, 17));
            popSpace = true;
        }
        if (!StringUtils.isEmpty(phone)) {
            receiptInfos.add(ReceiptBuilder.fromTextAligned(phone, 17));
            popSpace = true;
        }
        if (!StringUtils.isEmpty(welcome)) {
            // Each "<br>"-separated part of the welcome text becomes its own line; inner empty
            // parts are still added here, unlike in the footer loop.
            String[] splits = welcome.split("<br>");
            if (splits.length > 0) {
                for (int i = 0; i < splits.length; i++) {
                    receiptInfos.add(ReceiptBuilder.fromTextAligned(splits[i], 17));
                }
            }
            popSpace = true;
        }

        if (popSpace) {
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
        }

        String orderId;
        // Prefers orderNo and falls back to ticketNo when orderNo is empty.
        if (order != null && !StringUtils.isEmpty(order.orderNo)) {
            orderId = order.orderNo;
        } else {
            orderId = order.ticketNo;
        }
        if (!StringUtils.isEmpty(posTicketNO)) {
            orderId = posTicketNO + ":" + orderId;
        }
        receiptInfos.add(ReceiptBuilder.fromTexts(orderId, null, null));

        // When the order has no timestamp, the current time in yyyy-MM-dd HH:mm:ss is printed
        // instead.
        String orderTime = order.orderDateTime;
        if (StringUtils.isEmpty(orderTime)) {
            orderTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        }

        receiptInfos.add(ReceiptBuilder.fromTexts(orderTime, null, null));

        // Printed only when vipId is set; name and phone are optional and joined by a space, so
        // vipId 42 with phone 555 and no name gives "VIP:（42） 555".
        if (!StringUtils.isEmpty(order.vipId)) {
            String vipInfo = (StringUtils.isEmpty(order.vipName) ? "" : order.vipName) + " ";
            vipInfo += StringUtils.isEmpty(order.vipPhone) ? "" : order.vipPhone;
            String vip = "VIP:（" + order.vipId + "）" + vipInfo;
            receiptInfos.add(ReceiptBuilder.fromTexts(vip, null, null));
        }

        String deskName = null;
        // Long.valueOf throws on a non-numeric deskId and a lookup may fail; the catch turns any
        // such failure into a missing desk line rather than a failed receipt.
        try {
            if (!StringUtils.isEmpty(order.deskId)) {
                Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (desk != null) {
                    // Desk line reads the localized desk label, then ":" followed by the desk id,
                    // "-" and the title.
                    deskName = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
                }
            }
        } catch (Exception ex) {
            // a failed desk lookup leaves the desk line out
            deskName = null;
        }

        if (!StringUtils.isEmpty(deskName)) {
            receiptInfos.add(ReceiptBuilder.fromTexts(deskName, null, null));
        }

        // Width that the quantity text is padded to, so the "X price" part lines up across item
        // rows.
        int colSpace = 4;
        // Paid orders print their stored items looked up by orderNo; any other status prints the
        // current pre-sale list instead.
        if (order.status == OrderStateEnum.PAID.ordinal()) {
            List<OrderItem> orderItemList = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
            if (!ListUtils.isEmpty(orderItemList)) {
                // The separator before the items is added only when there is at least one item.
                receiptInfos.add(ReceiptBuilder.emptyReceipt());
                for (int i = 0; i < orderItemList.size(); i++) {
                    OrderItem item = orderItemList.get(i);

                    StringBuilder sb = new StringBuilder();
                    // Name line is productNumber immediately followed by title2, with no
                    // separator, and title2 is left out when empty.
                    sb.append(item.productNumber).append(StringUtils.isEmpty(item.title2) ? "" : item.title2);
                    receiptInfos.add(ReceiptBuilder.fromTexts(sb.toString(), null, null));

                    //单价
                    String orderItemPriceTmp = ReceiptBuilder.padText(false, MoneyFormat.formatDigitToStr(item.number), colSpace, 0) + "X " + MoneyFormat.format(item.price, 2);
                    // Price column text is the quantity padded to colSpace followed by "X " and
                    // the unit price, so quantity 2 at 3.5 gives the padded "2" then "X 3.50"; the
                    // row also carries the base price and the line total.
                    ReceiptItem receiptPriceItem = new ReceiptItem(orderItemPriceTmp, 15);
                    //原价
                    ReceiptItem receiptOriPriceItem = new ReceiptItem("" + MoneyFormat.format(item.basePrice, 2));
                    //小计
                    ReceiptItem receiptSubItem = new ReceiptItem("" + MoneyFormat.format(item.total, 2));

                    //原价、小计
                    receiptInfos.add(ReceiptBuilder.fromItems(receiptPriceItem, receiptOriPriceItem, receiptSubItem));
                }
            }
        } else {
            List<PreSaleItem> itemList = DBHelper.getInstance().getPreSaleList(false);

            if (!ListUtils.isEmpty(itemList)) {
                receiptInfos.add(ReceiptBuilder.emptyReceipt());

                for (int i = 0; i < itemList.size(); i++) {
                    PreSaleItem item = itemList.get(i);

                    double dishSum = item.price;
                    double dishPrice = item.number;
                    double dishNumber = item.number;

                    StringBuilder nameText = new StringBuilder();
                    nameText.append(item.productNumber).append(StringUtils.isEmpty(item.title2) ? "" : item.title2);

                    receiptInfos.add(ReceiptBuilder.fromTexts(nameText.toString(), null, null));

                    //单价
                    String orderItemPriceTmp = ReceiptBuilder.padText(false, MoneyFormat.formatDigitToStr(item.number), colSpace, 0) + "X " + MoneyFormat.format(item.price, 2);
                    // Same three-column row as for paid items, built from the pre-sale item's
                    // number, price, basePrice and total.
                    ReceiptItem receiptPriceItem = new ReceiptItem(orderItemPriceTmp, 15);
                    //原价
                    ReceiptItem receiptOriPriceItem = new ReceiptItem("" + MoneyFormat.format(item.basePrice, 2));
                    //小计
                    ReceiptItem receiptSubItem = new ReceiptItem("" + MoneyFormat.format(item.total, 2));

                    //原价、小计
                    receiptInfos.add(ReceiptBuilder.fromItems(receiptPriceItem, receiptOriPriceItem, receiptSubItem));
                }
            }
        }

        // Currency text shown after every amount, taken from the order's currency through
        // replaceCurrency.
        String currency = KFTApplication.getInstance().replaceCurrency(order.currency);
        double total = order.total;

        receiptInfos.add(ReceiptBuilder.emptyReceipt());
        //总计
        String totalName = SettingHelper.getSettingValue("PosTicketTotal", "");
        if (StringUtils.isEmpty(totalName)) {
            totalName = "Total";
        }
        // Labels are padded to width 10 so their ": amount" parts line up; most later amount lines
        // pad their labels the same way.
        ReceiptItem item1 = new ReceiptItem(ReceiptBuilder.padText(false, totalName, 10, 0), 16, true);
        ReceiptItem item2 = new ReceiptItem(": " + MoneyFormat.format(total, 2), 16, true);
        ReceiptItem item3 = new ReceiptItem(currency, 16, true);
        receiptInfos.add(ReceiptBuilder.fromItems(item1, item2, item3));

        if (baseTax > 0) {
            // Extracts the tax already included in a gross total: with baseTax 19 and total 119
            // this gives 119 × 0.19 / 1.19 = 19.00.
            double result = total * (baseTax * 0.01) / (1.0 + baseTax * 0.01);
            // Rounds to two decimals by formatting and parsing back before the value is printed.
            result = Double.parseDouble(MoneyFormat.format2(result, 2));

            receiptInfos.add(ReceiptBuilder.fromTexts(ReceiptBuilder.padText(false, "Mwst." + MoneyFormat.formatDouble(baseTax) + "%", 10, 0), ": " + MoneyFormat.format(result, 2), currency));
        }

        // This group is entered only when at least one deduction is positive, so the payable line
        // never appears for an order without deductions.
        if (order.voucherTotal > 0 || order.couponPrice > 0 || order.wipedChange > 0 || order.wipedReduction > 0) {
            //折扣
            if (order.wipedReduction > 0) {
                String reduction = SettingHelper.getSettingValue("posTicketReduction", "");
                if (StringUtils.isEmpty(reduction)) {
                    reduction = "Rabatt";
                }
                receiptInfos.add(ReceiptBuilder.fromTexts(ReceiptBuilder.padText(false, reduction, 10, 0), ": " + MoneyFormat.format(order.wipedReduction, 2), currency));
            }

            if (order.wipedChange > 0) {
                String wipedChange = SettingHelper.getSettingValue("PosTicketWipedChange", "");
                if (StringUtils.isEmpty(wipedChange)) {
                    wipedChange = "Erleich";
                }
                receiptInfos.add(ReceiptBuilder.fromTexts(ReceiptBuilder.padText(false, wipedChange, 10, 0), ":" + MoneyFormat.format(order.wipedChange, 2), currency));
            }

            // Amount still owed after deductions; total 50 with reduction 5, wiped change 0.5 and
            // coupon 10 gives 34.50. voucherTotal is not subtracted, and a zero result prints no
            // line.
            double owe = order.total - order.wipedReduction - order.wipedChange - order.couponPrice;
            if (owe != 0) {
                String payable = SettingHelper.getSettingValue("PosTicketPayable", "");
                if (StringUtils.isEmpty(payable)) {
                    payable = "Forderungen";
                }
                receiptInfos.add(ReceiptBuilder.fromTexts(ReceiptBuilder.padText(false, payable, 10, 0), ": " + MoneyFormat.format(owe, 2), currency));
            }
        }

        //Voucher 礼品券
        if (order.voucherTotal > 0) {
            // Voucher and coupon lines are printed on their own conditions, outside the deduction
            // group, and their labels are not padded to width 10.
            String voucherCNName = SettingHelper.getSettingValue("PosTicketVOUCHER", "");
            if (StringUtils.isEmpty(voucherCNName)) {
                voucherCNName = "Gutschein";
            }
            receiptInfos.add(ReceiptBuilder.fromTexts(voucherCNName, ": " + MoneyFormat.format(order.voucherTotal, 2), currency));
        }
        //回馈券
        if (order.couponPrice > 0) {
            String couponCNName = SettingHelper.getSettingValue("PosTicketCoupon", "");
            if (StringUtils.isEmpty(couponCNName)) {
                couponCNName = "RuckgeId";
            }
            receiptInfos.add(ReceiptBuilder.fromTexts(couponCNName, ": " + MoneyFormat.format(order.couponPrice, 2), currency));
        }

        //现金支付
        if (order.finPay > 0) {
            String cashName = SettingHelper.getSettingValue("PosTicketCash", "");
            if (StringUtils.isEmpty(cashName)) {
                cashName = "Bargeld";
            }
            receiptInfos.add(ReceiptBuilder.fromTexts(ReceiptBuilder.padText(false, cashName, 10, 0), ": " + MoneyFormat.format(order.finPay, 2), currency));
        }

        //刷卡支付
        if (order.cardPay > 0) {
            // The card label starts from PosTicketCard and is replaced according to payType;
            // debit, credit and member card use their own setting with a string-resource fallback,
            // while AliPay and WXPay always use the string resource.
            String cardName = SettingHelper.getSettingValue("PosTicketCard", "");
            if (order.payType == PayTypeEnum.Debit.ordinal()) {
                cardName = SettingHelper.getSettingValue("PosTicketDebitCardPay", "");
                if (StringUtils.isEmpty(cardName)) {
                    cardName = KFTApplication.getInstance().getString(R.string.pay_debit_card);
                }
            } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                cardName = SettingHelper.getSettingValue("PosTicketCreditCardPay", "");
                if (StringUtils.isEmpty(cardName)) {
                    cardName = KFTApplication.getInstance().getString(R.string.pay_credit_card);
                }
            } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                cardName = SettingHelper.getSettingValue("PosTicketVipCard", "");
                if (StringUtils.isEmpty(cardName)) {
                    cardName = KFTApplication.getInstance().getString(R.string.pay_vip_card);
                }
            } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                cardName = KFTApplication.getInstance().getString(R.string.pay_alipay);
            } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                cardName = KFTApplication.getInstance().getString(R.string.pay_wxpay);
            }
            // If the chosen label is still empty, a fixed built-in label is printed instead.
            receiptInfos.add(ReceiptBuilder.fromTexts(ReceiptBuilder.padText(false, StringUtils.isEmpty(cardName) ? "刷卡" : cardName, 10, 0), ": " + MoneyFormat.format(order.cardPay, 2), currency));

            // Member-card balance lines appear only for the member-card pay type and a positive
            // balance; balance 100 with cardPay 30 prints 100 and then 70, each with
            // vipCurrencyDecimals decimals.
            if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                //会员卡余额
                String memberCardBalance = SettingHelper.getSettingValue("PosTicketClubCardBalance", "");
                if (StringUtils.isEmpty(memberCardBalance)) {
                    memberCardBalance = "Mitglied";
                }
                String memberCardFinal = SettingHelper.getSettingValue("PosTicketClubCardFinal", "");
                if (StringUtils.isEmpty(memberCardFinal)) {
                    memberCardFinal = "Gleichge";
                }
                double num = order.balance;
                if (num > 0) {
                    receiptInfos.add(ReceiptBuilder.fromTexts(memberCardBalance, ": " + MoneyFormat.format(num, order.vipCurrencyDecimals), currency));
                    receiptInfos.add(ReceiptBuilder.fromTexts(memberCardFinal, ": " + MoneyFormat.format(num - order.cardPay, order.vipCurrencyDecimals), currency));
                }
            }
        }

        //您的零钱
        String change = SettingHelper.getSettingValue("PosTicketChange", "");
        if (StringUtils.isEmpty(change)) {
            change = "Sie";
        }
        if (order.changerCur != 0) {
            receiptInfos.add(ReceiptBuilder.fromTexts(ReceiptBuilder.padText(false, change, 10, 0), ": " + MoneyFormat.format(order.changerCur, 2), currency));
        }

        if (!StringUtils.isEmpty(order.memo)) {
            String memo = SettingHelper.getSettingValue("PosTicketMemo", "");
            if (StringUtils.isEmpty(memo)) {
                memo = "Bemerk";
            }
            // The memo label and the memo text are joined with no separator.
            receiptInfos.add(ReceiptBuilder.fromTextAligned(memo + order.memo, 17));
        }

        String posTicketEnd = SettingHelper.getSettingValue("PosTicketEnd", "");
        if (!StringUtils.isEmpty(posTicketEnd)) {
            receiptInfos.add(ReceiptBuilder.emptyReceipt());
            // Footer text is split on "<br>" like the welcome text, but empty parts are skipped;
            // the separator above is added only when a footer is configured.
            String[] splits = posTicketEnd.split("<br>");
            if (splits.length > 0) {
                for (int i = 0; i < splits.length; i++) {
                    if (!StringUtils.isEmpty(splits[i])) {
                        receiptInfos.add(ReceiptBuilder.fromTextAligned(splits[i], 17));
                    }
                }
            }
        }

        // Two blank lines end the main receipt before any voucher or coupon block.
        receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
        receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));

        //出票时，礼品券
        if (!StringUtils.isEmpty(order.voucherId)) {
            // Voucher block, printed only when the order carries a voucherId: a title line, then
            // the amount, then barcode and QR images for the voucher id.
            VoucherBean voucherBean = new VoucherBean();
            voucherBean.price = order.voucherPrice;
            voucherBean.voucherId = order.voucherId;

            receiptInfos.add(ReceiptBuilder.fromTextAligned("Gutschein", 17));
            receiptInfos.add(ReceiptBuilder.fromTextAligned(currency + " " + MoneyFormat.format2(voucherBean.price, 2), 17));
            String voucherNo = voucherBean.voucherId;

            // Images are named after the voucher id, so a later print of the same voucher reuses
            // the existing file instead of encoding it again.
            String path = PathUtil.getInstance().getImagePath().getPath();
            String barString = path + File.separator + "br_" + voucherNo + ".png";
            File barStringFile = new File(barString);
            if (!barStringFile.exists()) {
                // The barcode is encoded at size 300 and written as PNG only when the file is
                // missing; an IOException is printed and the build continues.
                try (FileOutputStream out = new FileOutputStream(barString)) {
                    BarcodeEncoder.encode(voucherNo, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (StringUtils.isEmpty(barString) == false) {
                // The entry text is the BAR_ marker followed by the image path.
                receiptInfos.add(ReceiptBuilder.fromTexts("BAR_" + barString, null, null));
            } else {
                receiptInfos.add(ReceiptBuilder.fromTextAligned(voucherNo, 17));
            }

            String qrString = path + File.separator + "qr_" + voucherNo + ".png";
            File qrStringFile = new File(qrString);
            if (!qrStringFile.exists()) {
                // If saving the QR image fails, qrString is emptied so that no QR entry is added
                // below.
                if (!QrCodeWriter.saveQrCode(voucherNo, qrString)) {
                    qrString = "";
                }
            }

            if (StringUtils.isEmpty(qrString) == false) {
                receiptInfos.add(ReceiptBuilder.fromTexts("QR_" + qrString, null, null));
            }

            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            // Two blank lines separate the voucher block from what follows.
            receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
        }

        //出票时，回馈券
        List<CouponRelease> couponReleaseList = OrderDBHelper.getInstance().getCouponReleases(order);
        if (!ListUtils.isEmpty(couponReleaseList)) {
            for (int i = 0; i < couponReleaseList.size(); i++) {
                CouponRelease couponRelease = couponReleaseList.get(i);
                int multiple = couponRelease.couponMultiple;
                // A multiple of 0 is treated as 1.
                if (multiple == 0) {
                    //默认为1
                    multiple = 1;
                }
                // Face value is the multiple times the parsed rule price, so multiple 2 with price
                // "5" gives 10.00; a price string that cannot be parsed makes parseDouble throw
                // and ends the build.
                double couponValue = multiple * Double.parseDouble(couponRelease.couponRulePrice);
                // Validity line shows the rule's start and end dates joined by " - ".
                String effectTime = "Wirksam：" + couponRelease.couponRuleUseStartDate + " - " + couponRelease.couponRuleUseEndDate;

                receiptInfos.add(ReceiptBuilder.fromTextAligned(couponRelease.couponRuleTitle, 17));
                receiptInfos.add(ReceiptBuilder.fromTextAligned(currency + " " + MoneyFormat.format2(couponValue, 2), 17));
                receiptInfos.add(ReceiptBuilder.fromTextAligned(effectTime, 17));

                String couponNo = couponRelease.couponId;
                String path = PathUtil.getInstance().getImagePath().getPath();
                // Images are cached per couponId in the same image directory and with the same br_
                // and qr_ naming as the voucher images.
                String barString = path + File.separator + "br_" + couponNo + ".png";
                File barStringFile = new File(barString);
                if (!barStringFile.exists()) {
                    // Encodes and writes the barcode only when the file is missing; an IOException
                    // is printed and the loop goes on.
                    try (FileOutputStream out = new FileOutputStream(barString)) {
                        BarcodeEncoder.encode(couponNo, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtils.isEmpty(barString) == false) {
                    receiptInfos.add(ReceiptBuilder.fromTexts("BAR_" + barString, null, null));
                } else {
                    receiptInfos.add(ReceiptBuilder.fromTextAligned(couponNo, 17));
                }

                String qrString = path + File.separator + "qr_" + couponNo + ".png";
                File qrStringFile = new File(qrString);
                if (!qrStringFile.exists()) {
                    // A failed QR save empties qrString, so the coupon block has no QR entry.
                    if (!QrCodeWriter.saveQrCode(couponNo, qrString)) {
                        qrString = "";
                    }
                }

                if (StringUtils.isEmpty(qrString) == false) {
                    receiptInfos.add(ReceiptBuilder.fromTexts("QR_" + qrString, null, null));
                }

                // The coupon's memo is printed only when present.
                if (!StringUtils.isEmpty(couponRelease.memo)) {
                    receiptInfos.add(ReceiptBuilder.fromTextAligned(couponRelease.memo, 17));
                }

                // Two blank lines follow each coupon block.
                receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
                receiptInfos.add(ReceiptBuilder.fromTexts(" ", null, null));
            }
        }
        // The caller receives the whole list; nothing is printed here.
        return receiptInfos;
    }
}
