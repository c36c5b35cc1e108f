/*
 * Builds the ordered list of ReceiptInfo rows that makes up a printed sales receipt for one Order.
 * buildReceipt reads header text and labels from SettingHelper, caching some labels in shared
 * preferences through loadSetting. It then adds rows for identifiers, items, totals, payments,
 * footer and optional logo and barcode images, all created by the helper-package ReceiptBuilder.
 * The order's printNoPrice flag chooses between a short form with no items or amounts and the full
 * form. The passed Order is also changed: payInfo, vatRateGroups, totalNumber, saleOrderId,
 * printNoPrice and, for pre-sale receipts, total.
 */
package com.brivofen.pos.receipt;

import android.graphics.Bitmap;
import android.view.Gravity;

import barcode.core.image.encode.BarcodeEncoder;

import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayTypeEnum;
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
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.db.SettingHelper;

import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.pos2.bean.VatRateGroup;
import com.priratix.meal.global.ConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * receiptInfo 结算单
 */
public final class ReceiptBuilder {
    /**
     * Optional print options; when null, payment lines are printed and the order barcode at the
     * end is not.
     */
    private PrintParameter printParameter;


    public ReceiptBuilder() {
    }

    public ReceiptBuilder(PrintParameter printParameter) {
        this.printParameter = printParameter;
    }
    /**
     * Delegates to the SaleCurrency singleton, which formats the amount together with the given
     * currency.
     */
    private static String formatAmount(String currency, double amount) {
        SaleCurrency posSaleCurrency = SaleCurrency.getInstance();
        return posSaleCurrency.formatDecimalWithSymbol(amount, currency);
    }

    /**
     * Formats with a fixed number of decimals through formatDigitToStr, passes the text through
     * subZeroAndDot, adds comma thousands grouping, then appends the currency after a space, so
     * the code follows the number rather than preceding it.
     */
    private static String formatMoney(String currency, double number, int digit) {
        String money = MoneyFormat.formatDigitToStr(number, digit);
        money = MoneyFormat.subZeroAndDot(money);
        money = MoneyFormat.addThousandSeparator(money, ",");
        money += " " + currency;
        return money;
    }

    /**
     * Same SaleCurrency path as formatAmount; item rows call it with an empty currency, so unit
     * and line prices print without a currency code.
     */
    private static String formatPrice(String currency, double price) {
        SaleCurrency posSaleCurrency = SaleCurrency.getInstance();
        return posSaleCurrency.formatDecimalWithSymbol(price, currency);
    }
    /**
     * Resolves a label from the preferences cache first, then from SettingHelper, then from def,
     * and writes the resolved value back so later calls return the cached value without asking
     * SettingHelper again. Any exception is swallowed; if SettingHelper throws, the empty
     * preferences value is returned.
     */
    private static String loadSetting(SharePreferenceUtils sharePreferenceUtils, String key, String def) {
        String value = sharePreferenceUtils.getString(key, "");
        try{
            if (StringUtils.isEmpty(value)) {
                value = SettingHelper.getSettingValue(key, "");
                if (StringUtils.isEmpty(value)) {
                    value = def;
                }
                sharePreferenceUtils.put(key, value).commit();
            }
        }catch (Exception ignored){}
        return value;
    }


    /**
     * Rows are appended in print order, so moving an add call moves that line on paper. The order
     * must be non-null; its fields are read from the first statements on.
     */
    public final List<ReceiptInfo> buildReceipt(Order order) {
        // Preferences file used only as the cache behind loadSetting.
        SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
        // The returned instance is discarded; the call stays ahead of the static SettingHelper
        // reads below.
        SettingHelper.getInstance();
        // 小票是否打印销售员?
        boolean printSaler = SettingHelper.getSettingBoolean("PosTicketPrintSaler", true);
        // 转换货币符号 开票时转换货币
        String currency = KFTApplication.getInstance().replaceCurrency(order.currency);

        List<ReceiptInfo> list = new ArrayList<>();
        TitleHelper titleHelper = new TitleHelper();
        int displayType = KFTApplication.getInstance().getShowTitleMode();
        // The helper class shares this class's simple name, so it is fully qualified; every row in
        // the list comes from its factory methods.
        com.brivofen.pos.helper.ReceiptBuilder receiptBuilder = new com.brivofen.pos.helper.ReceiptBuilder();
        //小票打印产品详细信息
        boolean printProductNumber = SettingHelper.getSettingBoolean("PRINT_PRODUCT_NUMBER", true);
        // Header settings default to empty, and each header line below is added only when its
        // value is non-empty.
        String name = SettingHelper.getSettingValue("PosTicketCompanyName", "");
        String address = SettingHelper.getSettingValue("PosTicketCompanyAddress", "");
        String contact = SettingHelper.getSettingValue("PosTicketContact", "");
        String phone = SettingHelper.getSettingValue("PosTicketPhone", "");
        String welcome = SettingHelper.getSettingValue("PosTicketWelcome", "");
        String orderNo = SettingHelper.getSettingValue("PosTicketNO", "");
        String end = SettingHelper.getSettingValue("PosTicketEnd", "");
        // The logo is passed as a text row made of the "LOGO_" prefix and the file path, and only
        // when the logo file exists on disk.
        if(ConfigManager.getInstance().printLogo()){
            File logoFile = ConfigManager.getInstance().getAppMallLogo();
            if (logoFile != null && logoFile.exists()) {
                list.add(receiptBuilder.fromTexts("LOGO_" + logoFile.getPath(), null, null));
            }
        }
        // An empty PosTicketNO setting falls back to "NO." as the label in front of the order
        // number.
        if (StringUtils.isEmpty(orderNo)) {
            orderNo = "NO.";
        }
        if (!StringUtils.isEmpty(welcome)) {
            // Stored text uses "<br>" for line breaks; they become newlines before printing.
            String ticket = welcome.replace("<br>", "\n");
            list.add(receiptBuilder.fromTextAligned(ticket, Gravity.LEFT));
        }
        if (!StringUtils.isEmpty(name)) {
            // The company name is the only header line given the styled form, centered with size
            // argument 20 and the true flag.
            list.add(receiptBuilder.fromTextStyled(name, Gravity.CENTER, 20, true));
        }
        if (!StringUtils.isEmpty(contact)) {
            list.add(receiptBuilder.fromTextAligned(contact, Gravity.CENTER));
        }
        if (!StringUtils.isEmpty(address)) {
            list.add(receiptBuilder.fromTextAligned(address, Gravity.LEFT));
        }
        if (!StringUtils.isEmpty(phone)) {
            list.add(receiptBuilder.fromTextAligned(phone, Gravity.LEFT));
        }
        // Blank separator between the shop header and the order details.
        list.add(receiptBuilder.emptyReceipt());
        //单号
        String no = (order != null && !StringUtils.isEmpty(order.orderNo)) ? order.orderNo : order.ticketNo;
        list.add(receiptBuilder.fromTexts((!StringUtils.isEmpty(orderNo)) ? (orderNo + ":" + no) : no, null, null));
        if (!StringUtils.isEmpty(order.soId)) {
            list.add(receiptBuilder.fromTexts("SoId:" + order.soId, null, null));
        }
        // Printed only for member orders; missing name or phone become empty, so vipId 88 with
        // only phone 555 gives "VIP:（88） 555".
        if (!StringUtils.isEmpty(order.vipId)) {
            String vip = StringUtils.isEmpty(order.vipName) ? "" : order.vipName;
            vip += " ";
            vip += StringUtils.isEmpty(order.vipPhone) ? "" : order.vipPhone;
            list.add(receiptBuilder.fromTexts("VIP:（" + order.vipId + "）" + vip, null, null));
        }
        //桌号
        String desk = null;
        // deskId is parsed with Long.valueOf; a non-numeric id or a failed lookup is swallowed,
        // leaving desk null so no desk row is added.
        try {
            if (!StringUtils.isEmpty(order.deskId)) {
                Desk deskItem = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (deskItem != null) {
                    desk = KFTApplication.getInstance().getString(R.string.desk) + ":" + deskItem.id + "-" + deskItem.title;
                }
            }
        } catch (Exception e) {
        }
        if (!StringUtils.isEmpty(desk)) {
            list.add(receiptBuilder.fromTexts(desk, null, null));
        }
        // Copies a positive saleOrderId from the stored order onto the passed one; it is not
        // printed here, but the caller's object is updated.
        if (!StringUtils.isEmpty(order.orderNo)) {
            Order order2 = OrderDBHelper.getInstance().getOrder(order.orderNo);
            if (order2 != null && order2.saleOrderId > 0) {
                order.saleOrderId = order2.saleOrderId;
            }
        }
        // Salesperson printing is on unless the PosTicketPrintSaler setting turns it off.
        if (printSaler) {
            //打印员 login_account
            String loginAccount = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
            // account "2046" is printed blank
            if (loginAccount.equalsIgnoreCase("2046")) {
                loginAccount = "";
            }
            list.add(receiptBuilder.fromTexts("Operador:" + loginAccount, null, null));
        }
        // Fixed column headings; the three-column row lines up with the quantity, unit price and
        // line value columns of each item row.
        list.add(receiptBuilder.fromTexts("# Descricao" , null, null));
        list.add(receiptBuilder.fromTexts("Quanti","Unitario (Iva)", "Valor"));

        // Both labels go through loadSetting, so their first resolved value is kept in the
        // preferences cache.
        String total = loadSetting(sharePreferenceUtils, "PosTicketTotal", "Total:");
        String finTotal = loadSetting(sharePreferenceUtils, "PosTicketPayable", "应收:");

        // Captured before the flag is cleared at the end of the method, so the whole build uses
        // the value the caller set.
        boolean printNoPrice = order.printNoPrice;
        // Orders without payInfo get one built from their own totals, and it is stored on the
        // order, so later reads below and later calls see the same object.
        if (order.payInfo == null) {
            PayInfo info = new PayInfo();
            info.total = order.total;
            info.vatRate = order.vat;
            info.totalPay = order.totalPayable;
            info.totalVatPrice = order.totalVatPrice;
            order.payInfo = info;
        }
        // The rate is rounded up from its absolute value, so -12.5 becomes 13 and 0 stays 0; a
        // nonzero result tags each item price and enables the fallback tax split.
        double vat = 0;
        if (order.payInfo.vatRate != 0) {
            vat = Math.ceil(Math.abs(order.payInfo.vatRate));
        }
        // Supplies the pre-tax and tax labels used in the totals block.
        PrintPrefix prefix = ConfigManager.getInstance().getPrintPrefix();
        // Short form: a blank line, an optional barcode of the order number, and no items, totals
        // or payments.
        if (printNoPrice) {
            list.add(receiptBuilder.fromTextAligned(" ", Gravity.CENTER));
            //打印货单条码
            boolean printTicketBarcode = ConfigManager.getInstance().printTicketBarcode();
            String barcode = order.orderNo;
            if(StringUtils.isEmpty(barcode)){
                barcode = order.ticketNo;
            }
            if (printTicketBarcode && !StringUtils.isEmpty(barcode)) {
                // The PNG is cached in the image directory under a name built from the barcode
                // value and reused when the file already exists, so it is encoded only once per
                // value.
                String barcodePath = PathUtil.getInstance().getImagePath().getPath() + File.separator + "br_" + barcode + ".png";
                File file = new File(barcodePath);
                if (!file.exists()) {
                    try {
                        // Encoding and writing failures are only logged with a stack trace.
                        Bitmap bitmap = BarcodeEncoder.encode(barcode, 300);
                        try (FileOutputStream out = new FileOutputStream(barcodePath)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(barcodePath)) {
                    // Passed as a text row carrying the "BAR_" prefix followed by the image path.
                    list.add(receiptBuilder.fromTexts("BAR_" + barcodePath, null, null));
                }
            }
            list.add(receiptBuilder.emptyReceipt());
        } else {
            // Paid orders, and orders whose soId starts with "Vs", print their stored items; any
            // other order prints the current pre-sale list.
            if (order.status == OrderStateEnum.PAID.ordinal() || (!StringUtils.isEmpty(order.soId) && order.soId.startsWith("Vs"))) {
                // Only nonzero rate buckets are kept, in the order 27, 18, 10, 5; the groups are
                // stored on the order and are not printed here.
                List<VatRateGroup> vatRateGroups = new ArrayList<>();
                if (order.vatRate27 != 0) {
                    vatRateGroups.add(new VatRateGroup(27.0, order.vatRate27));
                }
                if (order.vatRate18 != 0) {
                    vatRateGroups.add(new VatRateGroup(18.0, order.vatRate18));
                }
                if (order.vatRate10 != 0) {
                    vatRateGroups.add(new VatRateGroup(10.0, order.vatRate10));
                }
                if (order.vatRate5 != 0) {
                    vatRateGroups.add(new VatRateGroup(5.0, order.vatRate5));
                }
                order.vatRateGroups = vatRateGroups;
                //取产品列表
                List<OrderItem> orderItemForTicket = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
                double totalNumber = 0;

                if (!ListUtils.isEmpty(orderItemForTicket)) {
                    list.add(receiptBuilder.emptyReceipt());
                    String packStr = KFTApplication.getInstance().getString(R.string.pack);
                    for (int i = 0; i < orderItemForTicket.size(); i++) {
                        OrderItem orderItem = orderItemForTicket.get(i);
                        // Quantities are summed as doubles and truncated when stored, so 2.5 plus
                        // 1 is stored as 3.
                        totalNumber += orderItem.number;
                        String title = titleHelper.combinedTitleForOrderItem(orderItem, displayType, "/");
                        String color = "";
                        String size = "";
                        String colorSize = "";
                        // line1 is built only for comparison with the title and is never printed
                        // itself.
                        String line1 = (printProductNumber ? orderItem.productNumber : "");
                        // Returned items flagged as damaged get an "[X]" marker.
                        if (orderItem.isReturn == 1 && orderItem.returnBad == 1) {
                            line1 = line1 + "[X]";
                        }
                        if (orderItem.isGift == 1) {
                            line1 = line1 + " " + KFTApplication.getInstance().getString(R.string.gift);
                        }
                        // Packed items are detected by the substring "pack" anywhere in the memo.
                        boolean isPack = (!StringUtils.isEmpty(orderItem.memo) && orderItem.memo.contains("pack"));
                        if (isPack) {
                            line1 = line1 + "[" + packStr + "]";
                        }
                        // Quantity, unit price with a leading "x", and line value; price 2.5 with
                        // number 3 gives a quantity of 3, the unit price 2.5 and the line value
                        // 7.5, each formatted by SaleCurrency.
                        String line2 = "" + MoneyFormat.formatDouble(orderItem.number);
                        String line3 = "x" + formatPrice("", orderItem.price);
                        String line4 = formatPrice("", orderItem.price * orderItem.number);
                        if (!StringUtils.isEmpty(orderItem.color)) {
                            color = orderItem.color;
                            colorSize += color;
                        }
                        if (!StringUtils.isEmpty(orderItem.size)) {
                            size = orderItem.size;
                            if (!StringUtils.isEmpty(colorSize)) {
                                colorSize += "/";
                            }
                            colorSize += size;
                        }
                        // Color and size go on a second line of the title, joined with "/" when
                        // both exist, such as "Red/L".
                        if (!StringUtils.isEmpty(colorSize)) {
                            title += "\n" + colorSize;
                        }
                        // The title row is skipped only when product numbers are printed and line1
                        // equals the title ignoring case; any marker added to line1 keeps the
                        // title row.
                        if (!printProductNumber || !line1.equalsIgnoreCase(title)) {
                            list.add(receiptBuilder.fromTexts(title, null, null));
                        }
                        // The same rounded order-level rate is appended to every item's unit
                        // price, such as "(13%)".
                        if (vat != 0) {
                            line3 = line3 + "(" + MoneyFormat.formatDouble(vat) + "%)";
                        }
                        // The quantity is padded to width 8 through padText so the columns line
                        // up.
                        list.add(receiptBuilder.fromTexts(receiptBuilder.padText(false, line2, 8, 0), line3, line4));
                    }
                }
                order.totalNumber = (int) totalNumber;
            } else {
                //取产品列表
                order.vatRateGroups = OrderDBHelper.getInstance().preVatRateGroups();
                double totalNumber = 0;
                double orderTotal = 0;
                // Fetches the pre-sale list with the arguments 0 and 9999 and uses its data.
                List<PreSaleItem> preSaleItems = DBHelper.getInstance().getPreSaleList(0, 9999).data;
                if (!ListUtils.isEmpty(preSaleItems)) {
                    list.add(receiptBuilder.emptyReceipt());
                    String packStr = KFTApplication.getInstance().getString(R.string.pack);
                    for (int i = 0; i < preSaleItems.size(); i++) {
                        PreSaleItem preSaleItem = preSaleItems.get(i);
                        // The sum of price times number replaces order.total below, so items of 3
                        // at 2.0 and 1 at 4.5 give a total of 10.5.
                        orderTotal += preSaleItem.price * preSaleItem.number;
                        totalNumber += preSaleItem.number;
                        String title = titleHelper.combinedTitleForSaleItem(preSaleItem, displayType, "/");
                        String color = "";
                        String size = "";
                        String colorSize = "";
                        String line1 = (printProductNumber ? preSaleItem.productNumber : "");
                        if (preSaleItem.isReturn == 1 && preSaleItem.returnBad == 1) {
                            line1 = line1 + "[X]";
                        }
                        if (preSaleItem.isGift == 1) {
                            line1 = line1 + " " + KFTApplication.getInstance().getString(R.string.gift);
                        }
                        boolean isPack = (!StringUtils.isEmpty(preSaleItem.memo) && preSaleItem.memo.contains("pack"));
                        if (isPack) {
                            line1 = line1 + "[" + packStr + "]";
                        }
                        // Unlike the paid path, the quantity here carries an "X " prefix.
                        String line2 = "X " + MoneyFormat.formatDouble(preSaleItem.number);
                        String line3 = "x" + formatPrice("", preSaleItem.price);
                        String line4 = formatPrice("", preSaleItem.price * preSaleItem.number);
                        if (!StringUtils.isEmpty(preSaleItem.color)) {
                            color = preSaleItem.color;
                            colorSize += color;
                        }
                        if (!StringUtils.isEmpty(preSaleItem.size)) {
                            size = preSaleItem.size;
                            if (!StringUtils.isEmpty(colorSize)) {
                                colorSize += "/";
                            }
                            colorSize += size;
                        }
                        if (!StringUtils.isEmpty(colorSize)) {
                            title += "\n" + colorSize;
                        }
                        if (!printProductNumber || !line1.equalsIgnoreCase(title)) {
                            list.add(receiptBuilder.fromTexts(title, null, null));
                        }

                        if (vat != 0) {
                            line3 = line3 + "(" + MoneyFormat.formatDouble(vat) + "%)";
                        }
                        list.add(receiptBuilder.fromTexts(receiptBuilder.padText(false, line2, 8, 0), line3, line4));
                    }
                }
                order.totalNumber = (int) totalNumber;
                order.total = orderTotal;
            }
            list.add(receiptBuilder.emptyReceipt());
            // A stored VAT amount is printed as is. Otherwise, with a nonzero rate, the net amount
            // is backed out of order.total: a total of 123 at rate 23 gives 123*100/123 = 100,
            // kept in the variable named tax, and 23 as the VAT.
            if(order.payInfo.totalVatPrice > 0){
                list.add(receiptBuilder.fromTexts("", prefix.preTaxPrice + ":" + formatAmount(currency, order.payInfo.total), null));
                list.add(receiptBuilder.fromTexts("", prefix.taxPrice + ":" + formatAmount(currency, order.payInfo.totalVatPrice), null));
            }else if (vat > 0) {
                double tax = SaleCurrency.getInstance().roundAmount(order.total * 100D / (100D + vat));
                double vatPrice = SaleCurrency.getInstance().roundAmount(order.total - tax);
                list.add(receiptBuilder.fromTexts("", prefix.preTaxPrice + ":" + formatAmount(currency, tax), null));
                list.add(receiptBuilder.fromTexts("", prefix.taxPrice + ":" + formatAmount(currency, vatPrice), null));
            }
            // Uses order.total, which on the pre-sale path was just recomputed from the items.
            list.add(receiptBuilder.fromTexts("", total + formatAmount(currency, order.total), null));
            // Deduction lines appear only for positive amounts; their labels come from settings or
            // preferences, with built-in defaults when empty.
            if (order.wipedReduction > 0) {
                String tag = KFTApplication.getInstance().appPrefs().getString("posTicketReduction", "reduction:");
                list.add(receiptBuilder.fromTexts(" ", tag + formatAmount(currency, order.wipedReduction), null));
            }
            if (order.wipedChange > 0) {
                String tag = SettingHelper.getSettingValue("PosTicketWipedChange", "");
                list.add(receiptBuilder.fromTexts(" ", (StringUtils.isEmpty(tag) ? "减免:" : tag) + formatAmount(currency, order.wipedChange), null));
            }
            if (order.voucherTotal > 0) {
                String tag = SettingHelper.getSettingValue("PosTicketVOUCHER", "");
                list.add(receiptBuilder.fromTexts(" ", (StringUtils.isEmpty(tag) ? KFTApplication.getInstance().getString(R.string.voucher) + ":" : tag) + formatAmount(currency, order.voucherTotal), null));
            }
            if (order.couponPrice > 0) {
                String tag = SettingHelper.getSettingValue("PosTicketCoupon", "");
                list.add(receiptBuilder.fromTexts(" ", (StringUtils.isEmpty(tag) ? "优惠券:" : tag) + formatAmount(currency, order.couponPrice), null));
            }
            list.add(receiptBuilder.emptyReceipt());
            // Amount payable always uses 2 decimals and the order currency, right-aligned with the
            // larger styled form.
            list.add(receiptBuilder.fromTextStyled(finTotal + " " + formatMoney(currency, order.totalPayable, 2), Gravity.RIGHT, 20, true));
            String exchangeRateStr = "";
            double exchangeRate = 1;
            boolean isExchangeRate = false;
            String paidCurrencyName = currency;
            int paidCurrencyDecimals = 2;
            // A foreign paid currency applies only when its name is set and differs from the
            // order's currency field, compared ignoring case; its decimals, code and rate are then
            // taken from the order.
            if (!StringUtils.isEmpty(order.paidCurrencyName) && !order.paidCurrencyName.equalsIgnoreCase(order.currency)) {
                isExchangeRate = true;
                paidCurrencyName = order.paidCurrencyName;
                paidCurrencyDecimals = order.paidCurrencyDecimals;
                exchangeRateStr = order.paidCurrencyCode;
                exchangeRate = order.paidCurrencyRate;
            }
            // The whole payment block is left out when printParameter asks to print without
            // payment.
            if (printParameter == null || !printParameter.printWithoutPay) {
                //总现金
                String cashRev = loadSetting(sharePreferenceUtils, "PosTicketCash", "现金:");
                // With a foreign currency the cash line turns into two rows. With rate 1.1 and
                // paid currency USD, the first row is the code and finPay formatted in USD, and
                // the second shows "1" plus currency plus "=1.1USD".
                if (order.finPay > 0) {
                    String line1 = "";
                    String line2 = cashRev + formatMoney(currency, order.finPay, paidCurrencyDecimals);
                    if (isExchangeRate) {
                        line1 = 1 + currency + "=" + MoneyFormat.formatDouble(exchangeRate) + paidCurrencyName;
                        line2 = "";
                        list.add(receiptBuilder.fromTexts("", exchangeRateStr + formatMoney(paidCurrencyName, order.finPay, paidCurrencyDecimals), null));
                    }
                    list.add(receiptBuilder.fromTexts(line1, line2, null));
                }
                // The card label depends on the payType ordinal: settings override debit, credit
                // and member-card labels, resource strings serve the others, and any other type
                // keeps the cached PosTicketCard label.
                if (order.cardPay > 0) {
                    String pay = loadSetting(sharePreferenceUtils, "PosTicketCard", "刷卡:");
                    if (order.payType == PayTypeEnum.Debit.ordinal()) {
                        pay = SettingHelper.getSettingValue("PosTicketDebitCardPay", "");
                        if (StringUtils.isEmpty(pay)) {
                            pay = KFTApplication.getInstance().getString(R.string.pay_debit_card);
                        }
                    } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                        pay = SettingHelper.getSettingValue("PosTicketCreditCardPay", "");
                        if (StringUtils.isEmpty(pay)) {
                            pay = KFTApplication.getInstance().getString(R.string.pay_credit_card);
                        }
                    } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                        pay = SettingHelper.getSettingValue("PosTicketVipCard", "");
                        if (StringUtils.isEmpty(pay)) {
                            pay = KFTApplication.getInstance().getString(R.string.pay_vip_card);
                        }
                    } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                        pay = KFTApplication.getInstance().getString(R.string.pay_alipay);
                    } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                        pay = KFTApplication.getInstance().getString(R.string.pay_wxpay);
                    }
                    String line = (StringUtils.isEmpty(pay) ? "刷卡:" : pay) + formatMoney(currency, order.cardPay, paidCurrencyDecimals);
                    list.add(receiptBuilder.fromTextAligned(line, Gravity.RIGHT));
                    // For member-card payments with a positive balance, two rows show the balance
                    // and the balance minus cardPay; a balance of 50 and cardPay 20 print 50 and
                    // 30 in the member currency.
                    if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                        pay = SettingHelper.getSettingValue("PosTicketClubCardBalance", "");
                        if (StringUtils.isEmpty(pay)) {
                            pay = "会员卡余额:";
                        }
                        String pay2 = SettingHelper.getSettingValue("PosTicketClubCardFinal", "");
                        if (StringUtils.isEmpty(pay2)) {
                            pay2 = "结余:";
                        }
                        if (order.balance > 0) {
                            line = pay + formatMoney(order.vipCurrencyName, order.balance, order.vipCurrencyDecimals);
                            list.add(receiptBuilder.fromTextAligned(line, Gravity.RIGHT));
                            line = pay2 + formatMoney(order.vipCurrencyName, order.balance - order.cardPay, order.vipCurrencyDecimals);
                            list.add(receiptBuilder.fromTextAligned(line, Gravity.RIGHT));
                        }
                    }
                }
                // Change is printed whenever changerCur is nonzero; both signs of totalPayable
                // lead to the same row.
                String giveBack = loadSetting(sharePreferenceUtils, "PosTicketChange", "找零:");
                if (order.totalPayable < 0) {
                    if (order.changerCur != 0) {
                        list.add(receiptBuilder.fromTextStyled(giveBack + " " + formatMoney(currency, order.changerCur, paidCurrencyDecimals), Gravity.RIGHT, 20, true));
                    }
                } else if (order.changerCur != 0) {
                    list.add(receiptBuilder.fromTextStyled(giveBack + " " + formatMoney(currency, order.changerCur, paidCurrencyDecimals), Gravity.RIGHT, 20, true));
                }
            }
        }
        // The footer follows for both forms.
        list.add(receiptBuilder.emptyReceipt());
        if (!StringUtils.isEmpty(order.memo)) {
            String tag = SettingHelper.getSettingValue("PosTicketMemo", "");
            list.add(receiptBuilder.fromTexts(" ", (StringUtils.isEmpty(tag) ? "备注:" : tag) + order.memo, null));
        }
        list.add(receiptBuilder.fromTextAligned("Processo pelo Computador" , Gravity.LEFT));
        // The timestamp is taken when the receipt is built, not from the order.
        list.add(receiptBuilder.fromTextAligned("Date:" + DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), Gravity.LEFT));
        if (!StringUtils.isEmpty(end)) {
            list.add(receiptBuilder.fromTextAligned(end.replace("<br>", "\n"), Gravity.LEFT));
        }
        // Fixed line with a blank field for a tax number.
        list.add(receiptBuilder.fromTexts("NIF:___________________", null, null));
        list.add(receiptBuilder.fromTexts(" ", null, null));
        // The order barcode appears only in the full form, prefers soId, then orderNo, then
        // ticketNo, and is off when printParameter is null.
        if (!printNoPrice) {
            //打印订单条码
            boolean printTicketBarcode = false;
            if(printParameter != null){
                printTicketBarcode = printParameter.printTicketBarcode;
            }
            String barcode = order.soId;
            if(StringUtils.isEmpty(barcode)){
                barcode = order.orderNo;
            }
            if (StringUtils.isEmpty(barcode)) {
                barcode = order.ticketNo;
            }
            if (printTicketBarcode && !StringUtils.isEmpty(barcode)) {
                // Uses the same cache file naming as the short form, so a value encoded there
                // reuses the same image file.
                String barcodePath = PathUtil.getInstance().getImagePath().getPath() + File.separator + "br_" + barcode + ".png";
                File file = new File(barcodePath);
                if (!file.exists()) {
                    try {
                        Bitmap bitmap = BarcodeEncoder.encode(barcode, 300);
                        try (FileOutputStream out = new FileOutputStream(barcodePath)) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(barcodePath)) {
                    list.add(receiptBuilder.fromTexts("BAR_" + barcodePath, null, null));
                }
            }
        }
        // Three blank rows end the receipt.
        list.add(receiptBuilder.fromTexts(" ", null, null));
        list.add(receiptBuilder.fromTexts(" ", null, null));
        list.add(receiptBuilder.fromTexts(" ", null, null));
        //防止影响下次打印判断重置为false
        order.printNoPrice = false;
        return list;
    }


}
