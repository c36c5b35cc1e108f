/*
 * Turns a sales order into a printable ESC/POS receipt. prepare() first fills a header list (shop
 * details, time, operator, order number, desk) and a footer list (totals, discounts, payments,
 * change, memo, grand total) as TicketItemBean rows, mostly from POS settings with fixed fallback
 * labels. buildPrintData() then calls buildItemList(), which joins header, caller-supplied order
 * rows and footer, and styles each row on an EscCommand by its view type. buildItemList also
 * re-adds the item amounts; if that sum, formatted in the order currency, differs from
 * order.total, it logs the order, overwrites order.total and rebuilds the footer. prepare must run
 * before buildPrintData, because it fills the lists and reads the serial-number setting that item
 * rendering uses.
 */
package com.brivofen.pos.receipt.ticket;

import android.view.Gravity;

import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;
import com.torravo.command.OnOffMode;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.api.bean.TicketItemBean;
import com.brivofen.api.bean.TicketViewType;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.TextPadUtil;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.printer.esc.PaperSize;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract, so each printer instance is a concrete subclass; the fields below carry state between
 * prepare(), buildItemList() and buildPrintData().
 */
public abstract class TicketPrinter {
    /**
     * Rebuilt from scratch by each buildHeader call; rows are added in print order.
     */
    List<TicketItemBean> headerItems;
    /**
     * Rebuilt by each buildFooter call, which can happen twice per print when buildItemList
     * corrects the order total.
     */
    List<TicketItemBean> footerItems;
    /**
     * Rows from the caller; rows whose obj is a PreSaleItem or OrderItem are both rendered as item
     * lines and summed for the total check.
     */
    List<TicketItemBean> orderItems;
    SettingHelper settings;
    /**
     * When null, buildPrintData falls back to 80 mm before reading its width.
     */
    PaperSize paperWidth;    //纸张宽度
    /**
     * When true, buildItemList leaves out header, footer and end text, and buildPrintData prints a
     * double-size test label.
     */
    protected boolean testMode;
    /**
     * Replaced by a new EscCommand on every buildPrintData call and returned to the caller.
     */
    EscCommand printer;
    /**
     * Mutated during printing: buildItemList always sets checkTotal and may overwrite total.
     */
    Order order;
    /**
     * Set by buildHeader from the "PosPrintSerNo" setting and read only when rendering ITEM rows.
     */
    private boolean printSerialNo;

    public TicketPrinter(PaperSize paperWidth, Order order,
                         List<TicketItemBean> orderItems) {
        super();
        this.paperWidth = paperWidth;
        this.order = order;
        this.orderItems = orderItems;
        // Reads the application's settings once at construction time.
        settings = KFTApplication.getInstance().getSettings();
    }

    /**
     * Turns the "<br>" markers back into real newlines so one stored value can print on several
     * lines; text that StringUtils.isEmpty reports as empty is returned as given.
     */
    private static String stripBreaks(String text) {
        if (!StringUtils.isEmpty(text))
            return text.replace("<br>", "\n");
        return text;
    }

    /**
     * 格式化金额
     */
    public static String formatPrice(String curCode, double money) {
        SaleCurrency.getInstance();
        KFTApplication app = KFTApplication.getInstance();
        // The code is trimmed before currency replacement, so curCode must not be null.
        // buildItemList also compares two results of this method, so the check runs at the
        // currency's display precision.
        return SaleCurrency.formatDecimalWithSymbol(money, app.replaceCurrency(curCode.trim()));
    }

    /**
     * Splits multi-line setting text into one row per line, always centred whatever the view type.
     * For example, "Shop\nMain St" becomes two rows, "Shop" and "Main St".
     */
    private static List<TicketItemBean> buildTextItems(int viewType, boolean bold, String str) {
        List<TicketItemBean> items = new ArrayList<>();
        if (!StringUtils.isEmpty(str)) {
            // Newlines are first turned into "<br>" so both kinds of break split the same way.
            String text = str.replace("\n", "<br>");
            String[] texts = text.split("<br>");
            // Java's split drops trailing empty parts, so text made only of breaks yields an empty
            // array and no rows, and "A<br>" yields just "A".
            if (texts.length > 0) {
                for (int i = 0; i < texts.length; i++) {
                    TicketItemBean item = new TicketItemBean(viewType, Gravity.CENTER, bold, texts[i]);
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Returns the fully built command buffer; calling it runs buildItemList, which may change
     * order.total and footerItems as a side effect.
     */
    protected final EscCommand buildPrintData(PrintOptions printOption) {
        if (paperWidth == null) paperWidth = PaperSize.ESC_80MM;
        int tempPaperWidth = paperWidth.getWidth();
        //定制纸张宽度
        if (printOption != null && printOption.paperWidth > 0) {
            tempPaperWidth = printOption.paperWidth;
        }
        TextPadUtil textPadUtil = new TextPadUtil();
        //生成打印的列表
        List<TicketItemBean> list = buildItemList();

        printer = new EscCommand();
        printer.setCharset(KFTApplication.getInstance().getPrintCharset());
        // This is set through the class rather than the instance, so the width is shared; the
        // later getLineWidth, alignLeftRight and separatorLine calls rely on it.
        EscCommand.setLineWidth(tempPaperWidth);

        printer.flush();
        // The print area width comes from global configuration and is set apart from the character
        // line width above.
        printer.setPrintWidth((short) Conf.getConf().mPrintAreaWidth);

        //小票头打印信息
        if (printOption != null) {
            //打印报头小票头
            if (!StringUtils.isEmpty(printOption.customTitle)) {
                // A custom title takes precedence; the standard title prints only when customTitle
                // is empty, and both print in reverse video.
                printer.setAlignment(Alignment.LEFT);
                printer.setInverse(OnOffMode.ON);
                printer.printText(printOption.customTitle + "\n");
                printer.setInverse(OnOffMode.OFF);
                // Inverse is switched off first, so this spacer line prints plain and separates
                // the title from the body.
                printer.printText(" \n");
            } else if (!StringUtils.isEmpty(printOption.title)) {
                printer.setAlignment(Alignment.LEFT);
                printer.setInverse(OnOffMode.ON);
                printer.printText(printOption.title + "\n");
                printer.setInverse(OnOffMode.OFF);
                printer.printText(" \n");
            }
        }

        //测试打印标记
        printer.setAlignment(Alignment.CENTER);
        // The label is doubled in both directions and the size reset right after, so it does not
        // carry into the body.
        if (testMode) {
            printer.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
            printer.printText(KFTApplication.getInstance().getString(R.string.test_page) + "\n");
            printer.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
            printer.endLine();
        }

        // Left is the starting alignment; most row types then set their own alignment.
        printer.setAlignment(Alignment.LEFT);
        //依次解析每行数据的对齐和是否加粗
        int idx = 0;
        // Rows of an unknown view type print nothing, but still get the trailing endLine like
        // every other row.
        for (TicketItemBean it : list) {
            //报头文本
            if (it.viewType == TicketViewType.HEAD.ordinal()) {
                // Gravity maps onto printer alignment; any value other than RIGHT or CENTER prints
                // left-aligned.
                if (it.gravity == Gravity.RIGHT) {
                    printer.setAlignment(Alignment.RIGHT);
                } else if (it.gravity == Gravity.CENTER) {
                    printer.setAlignment(Alignment.CENTER);
                } else {
                    printer.setAlignment(Alignment.LEFT);
                }
                // Bold header text is widened only (2x wide, 1x high), unlike bold TEXT rows,
                // which are 2x2.
                if (it.bold) {
                    printer.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
                } else {
                    printer.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                }
                printer.printText(stripBreaks(it.value) + "\n");
                // The size is reset so that the next row, whatever its type, starts at normal size
                // unless it sets its own.
                printer.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);

                printer.endLine();
            }
            //左右文本格式
            else if (it.viewType == TicketViewType.TEXT_TWO.ordinal()) {
                printer.setAlignment(Alignment.LEFT);
                printer.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                // value is placed at the left margin and value2 at the right margin of the shared
                // line width, e.g. the date on the left and the operator on the right.
                printer.printText(printer.alignLeftRight(it.value, it.value2) + "\n");
            }
            //普通文本
            else if (it.viewType == TicketViewType.TEXT.ordinal()) {
                if (it.gravity == Gravity.RIGHT) {
                    printer.setAlignment(Alignment.RIGHT);
                } else if (it.gravity == Gravity.CENTER) {
                    printer.setAlignment(Alignment.CENTER);
                } else {
                    printer.setAlignment(Alignment.LEFT);
                }
                if (it.bold) {
                    // Bold plain text prints at double width and double height.
                    printer.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                } else {
                    printer.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                }
                printer.printText(stripBreaks(it.value) + "\n");
                printer.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);

                printer.endLine();
            }
            //双倍高度宽度
            else if (it.viewType == TicketViewType.TEXT_DOUBLE_HEIGHT_WIDTH.ordinal()) {
                if (it.bold) {
                    printer.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                } else {
                    printer.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                }
                printer.setAlignment(Alignment.LEFT);
                // Overrides whatever the bold branch chose, so this type always prints at 2x2. The
                // style is reset afterwards, so a following COUPON, LINE or ITEM, which set no
                // style, prints at normal size.
                printer.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);

                if (it.gravity == Gravity.RIGHT) {
                    // Characters are double width here, so the padding width is halved: with a
                    // 48-column line the value is padded within 24 columns, and RIGHT gravity
                    // pushes it to the right edge.
                    printer.printText(printer.alignLeftRightWidth("", it.value, EscCommand.getLineWidth() / 2) + "\n");
                } else {
                    printer.printText(printer.alignLeftRightWidth(it.value, "", EscCommand.getLineWidth() / 2) + "\n");
                }
                printer.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
            }
            //靠右对齐文本
            else if (it.viewType == TicketViewType.TEXT_WEIGHT.ordinal()) {
                // Bold rows in this type use 2x2 size.
                if (it.bold) {
                    printer.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                } else {
                    printer.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                }
                printer.setAlignment(Alignment.LEFT);

                // Either way the value goes to the right edge via an empty left column, whatever
                // the gravity.
                if (it.gravity == Gravity.RIGHT) {
                    printer.printText(printer.alignLeftRight("", it.value) + "\n");
                } else {
                    printer.printText(printer.alignLeftRight("", it.value) + "\n");
                }
                printer.endLine();
            }
            //菜品　双行文本格式,四个小票项
            else if (it.viewType == TicketViewType.ITEM.ordinal()) {
                // Counts ITEM rows only, so serial numbers run 1, 2, 3 across products regardless
                // of how many header rows come before them.
                idx++;
                printer.setAlignment(Alignment.LEFT);

                // A non-empty value prints as its own line above the product lines.
                if (!StringUtils.isEmpty(it.value)) {
                    printer.printText(it.value + "\n");
                }

                String pName = null;
                String pCount = null;
                String pPrice = null;
                String pAmount = null;

                String price2 = "";
                double discountPercent = 0d;
                // The PreSaleItem and OrderItem branches read the same fields and format them the
                // same way.
                if (it.obj instanceof PreSaleItem) {
                    PreSaleItem ix = (PreSaleItem) it.obj;

                    pName = ix.productNumber;

                    // Returned items flagged as bad get an "[X]" marker after the product number.
                    if (ix.isReturn == 1 && ix.returnBad == 1)
                        pName += "[X]";

                    if (ix.isGift == 1)
                        pName += " " + KFTApplication.getInstance().getString(R.string.gift);

                    // Quantity shows as "X " plus the formatted number, e.g. "X 2".
                    pCount = "X " + MoneyFormat.formatDouble(ix.number);
                    double price = ix.price;

                    pPrice = formatPrice(ix.currency, price);
                    // Line amount is unit price times quantity, e.g. price 3.50 and number 2 give
                    // 7.00 in the item's currency.
                    pAmount = formatPrice(ix.currency, price * ix.number);

                    //原价
                    double itemTotal = ix.basePrice;

                    //自定义价格高于售价时以自定义价格为原价
                    if (ix.customPrice > 0 && ix.price < ix.customPrice) {
                        // Example: basePrice 10, price 11 and customPrice 12 make 12 the original
                        // price shown beside the name.
                        itemTotal = ix.customPrice;
                    }

                    // Padding the unit price to 14 columns keeps any discount percentage and the
                    // amount column aligned from row to row.
                    pPrice = TextPadUtil.padRight(pPrice, 14);

                    // A negative discountPercent marks a discount; it is appended after the padded
                    // price as a percentage, e.g. "-10%".
                    if (ix.discountPercent < 0 && itemTotal != 0.0f) {
                        price2 = MoneyFormat.formatDouble(ix.discountPercent) + "%";
                        pPrice += TextPadUtil.padLeft(price2);
                    }

                    // price2 is reused here and now holds the formatted original price, which goes
                    // on the name line; a non-positive original clears it.
                    if (itemTotal > 0) {
                        price2 = formatPrice(ix.currency, itemTotal);
                    } else {
                        price2 = "";
                    }
                    // Copied out of the branch so the name-line check below can see it.
                    discountPercent = ix.discountPercent;
                } else if (it.obj instanceof OrderItem) {
                    OrderItem ix = (OrderItem) it.obj;

                    pName = ix.productNumber;

                    if (ix.isReturn == 1 && ix.returnBad == 1)
                        pName += "[X]";

                    if (ix.isGift == 1)
                        pName += " " + KFTApplication.getInstance().getString(R.string.gift);

                    pCount = "X " + MoneyFormat.formatDouble(ix.number);
                    double price = ix.price;

                    pPrice = formatPrice(ix.currency, price);
                    // Line amount is unit price times quantity, formatted in the item's currency,
                    // as in the branch above.
                    pAmount = formatPrice(ix.currency, price * ix.number);

                    //原价
                    double itemTotal = ix.basePrice;

                    //自定义价格高于售价时以自定义价格为原价
                    if (ix.customPrice > 0 && ix.price < ix.customPrice) {
                        // A custom price above the selling price becomes the original price, as in
                        // the branch above.
                        itemTotal = ix.customPrice;
                    }

                    pPrice = TextPadUtil.padRight(pPrice, 14);

                    // A negative percentage is appended to the price column only when the original
                    // price is non-zero.
                    if (ix.discountPercent < 0 && itemTotal != 0.0f) {
                        price2 = MoneyFormat.formatDouble(ix.discountPercent) + "%";
                        pPrice += TextPadUtil.padLeft(price2);
                    }

                    if (itemTotal > 0) {
                        price2 = formatPrice(ix.currency, itemTotal);
                    } else {
                        price2 = "";
                    }
                    // Carried out for the name-line check below.
                    discountPercent = ix.discountPercent;
                }

                //打印折扣前金额
                if (discountPercent < 0.0f && !StringUtils.isEmpty(price2)) {
                    // Only discounted items with an original price get it in brackets after the
                    // name, which is padded to 18 columns, e.g. "Tea" plus 15 spaces and then
                    // "(12.00)" in the item's currency.
                    pName = TextPadUtil.padRight(pName, 18) + "(" + price2 + ")";
                }

                //是否开启打印流水号
                if (printSerialNo) {
                    // The serial prefix is added after the discount bracket, so it reads like "3.
                    // Tea ... (12.00)".
                    pName = idx + ". " + pName;
                }

                printer.printText(pName + "\n");

                // Quantity takes 8 columns, followed by the padded unit price (and any
                // percentage); the line amount goes at the right margin.
                String line2 = TextPadUtil.padRight(pCount, 8);
                line2 += pPrice;

                printer.printText(printer.alignLeftRight(line2, pAmount + "\n"));
            }
            //优惠券文本
            else if (it.viewType == TicketViewType.COUPON.ordinal()) {
                printer.setAlignment(Alignment.CENTER);
                // Coupon text prints centred and unstyled.
                printer.printText(it.value + "\n");
            }
            //分隔线
            else if (it.viewType == TicketViewType.LINE.ordinal()) {
                printer.setAlignment(Alignment.LEFT);
                // The separator length follows the line width set on EscCommand earlier in this
                // method.
                printer.printText(EscCommand.separatorLine() + "\n");
            }
            //每行一个空行
            printer.endLine();
        }

        // The same command object also stays in the printer field.
        return printer;
    }

    /**
     * Builds the header before the footer; neither reads the other's list. Both must exist before
     * buildPrintData, which does not call this itself.
     */
    public final void prepare() {
        buildHeader();
        buildFooter();
    }

    /**
     * 生成小票内容头部信息
     */
    protected void buildHeader() {
        // A new list on every call, so calling prepare again does not duplicate rows.
        headerItems = new ArrayList<>();
        // Read here rather than at render time, so the numbering choice is fixed when prepare
        // runs.
        printSerialNo = SettingHelper.getSettingBoolean("PosPrintSerNo", false);

        //是否打印订单号
        boolean printOpNo = SettingHelper.getSettingBoolean("PosTicketPrintOrderNo", true);
        //是否打印销售员信息
        boolean posPrintOperator = SettingHelper.getSettingBoolean("PosTicketPrintSaler", true);

        //企业名称
        String posTicketCompanyName = SettingHelper.getSettingValue("PosTicketCompanyName", "");
        //企业地址
        String posTicketCompanyAddress = SettingHelper.getSettingValue("PosTicketCompanyAddress", "");
        //企业联系人
        String posTicketContact = SettingHelper.getSettingValue("PosTicketContact", "");
        //企业联系电话
        String posTicketPhone = SettingHelper.getSettingValue("PosTicketPhone", "");
        //欢迎信息
        String posTicketWelcome = SettingHelper.getSettingValue("PosTicketWelcome", "");
        //小票单号描述
        String posTicketNO = SettingHelper.getSettingValue("PosTicketNO", "");
        // Falls back to "NO." so the order-number line always has a label.
        if (StringUtils.isEmpty(posTicketNO)) {
            posTicketNO = "NO.";
        }

        //打印报头信息　公司名称　详细信息　地址等
        if (!StringUtils.isEmpty(posTicketCompanyName)) {
            // The company name uses the HEAD type with bold set, so it prints double width;
            // buildTextItems centres every line.
            headerItems.addAll(buildTextItems(TicketViewType.HEAD.ordinal(), true, posTicketCompanyName));
        }
        if (!StringUtils.isEmpty(posTicketCompanyAddress)) {
            headerItems.addAll(buildTextItems(TicketViewType.TEXT.ordinal(), false, posTicketCompanyAddress));
        }
        if (!StringUtils.isEmpty(posTicketContact)) {
            headerItems.addAll(buildTextItems(TicketViewType.TEXT.ordinal(), false, posTicketContact));
        }
        if (!StringUtils.isEmpty(posTicketPhone)) {
            headerItems.addAll(buildTextItems(TicketViewType.TEXT.ordinal(), false, posTicketPhone));
        }
        if (!StringUtils.isEmpty(posTicketWelcome)) {
            headerItems.addAll(buildTextItems(TicketViewType.TEXT.ordinal(), false, posTicketWelcome));
        }

        // The operator name comes from the app's global preferences under "login_account",
        // defaulting to empty.
        String opName = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        //不打印销售员信息
        if (!posPrintOperator || opName.equalsIgnoreCase("2046")) {
            // Cleared when operator printing is off, or when the account equals the literal
            // compared above, ignoring case.
            opName = "";
        }
        //打印时间及销售员
        headerItems.add(new TicketItemBean(TicketViewType.TEXT_TWO.ordinal(), Gravity.LEFT, false, DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), opName));

        //打印订单号
        String orderNo = "";
        // Uses the order number when set and falls back to the ticket number otherwise.
        if (order != null && !StringUtils.isEmpty(order.orderNo)) {
            orderNo = order.orderNo;
        } else {
            orderNo = order.ticketNo;
        }
        if (!StringUtils.isEmpty(posTicketNO)) {
            // posTicketNO always holds a value at this point, so the number is always labelled,
            // e.g. "NO.:A1001".
            orderNo = posTicketNO + ":" + orderNo;
        }

        //不打印订单号
        if (!printOpNo) {
            // Clearing it here drops the label as well as the number.
            orderNo = "";
        }

        // When the order number is suppressed but an operator name remains, this adds an empty
        // text line.
        if (!StringUtils.isEmpty(orderNo) || !StringUtils.isEmpty(opName)) {
            headerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.LEFT, false, orderNo));
        }

        if (!StringUtils.isEmpty(order.soId)) {
            // Adds the soId line only when soId is non-empty; the empty second value is not
            // printed for TEXT rows.
            headerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.LEFT, false, "soId:" + order.soId, ""));
        }

        String deskStr = null;
        try {
            // deskId is parsed as a long; a non-numeric id or any failed lookup is caught and
            // ignored, and the desk line is left out.
            if (!StringUtils.isEmpty(order.deskId)) {
                Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (desk != null) {
                    // Prints as the localized desk label, then the id and title, e.g.
                    // "Desk:5-Window".
                    deskStr = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
                }
            }
        } catch (Exception ex) {
        }

        if (!StringUtils.isEmpty(deskStr)) {
            headerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.LEFT, false, deskStr));
        }

        //打印分隔线
        if (!ListUtils.isEmpty(orderItems)) {
            // The separator before the items is added only when there are order rows.
            headerItems.add(new TicketItemBean(TicketViewType.LINE.ordinal()));
        }
    }

    //构建小票脚部信息
    protected void buildFooter() {
        // Rebuilt from scratch because buildItemList calls this again after correcting
        // order.total.
        footerItems = new ArrayList<>();

        //打印分隔线
        if (!ListUtils.isEmpty(orderItems)) {
            footerItems.add(new TicketItemBean(TicketViewType.LINE.ordinal()));
        }
        //小项子项 数目 等信息
        String posTicketSubItems = SettingHelper.getSettingValue("PosTicketSubItems", "");
        if (StringUtils.isEmpty(posTicketSubItems)) {
            // Defaults to "Sub:", so the summary row below is always added.
            posTicketSubItems = "Sub:";
        }
        if (!StringUtils.isEmpty(posTicketSubItems)) {
            // The count is the number of order rows, not the sum of quantities; the left side
            // shows the order's totalNumber.
            int counts = ListUtils.isEmpty(orderItems) ? 0 : orderItems.size();
            footerItems.add(new TicketItemBean(TicketViewType.TEXT_TWO.ordinal(), Gravity.LEFT, false,
                    "X " + order.totalNumber,
                    posTicketSubItems + counts + "  "));
        }
        //Total:
        String posTicketTotal = SettingHelper.getSettingValue("PosTicketTotal", "");
        if (StringUtils.isEmpty(posTicketTotal)) {
            posTicketTotal = "Total:";
        }
        // The plain total is shown first; discounts and the payable amount follow it only when
        // discounts apply.
        footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                posTicketTotal + formatPrice(order.currency, order.total)));

        // The big total at the bottom starts as order.total and changes only when a non-zero final
        // amount is computed below.
        double payableAmount = order.total;
        //优惠券
        if (order.voucherTotal > 0 || order.couponPrice > 0 || order.wipedChange > 0 || order.wipedReduction > 0) {

            // A voucher line is added only for a positive voucher total, labelled from settings or
            // the localized voucher text.
            if (order.voucherTotal > 0) {
                String tpCard = SettingHelper.getSettingValue("PosTicketVOUCHER", "");
                if (StringUtils.isEmpty(tpCard)) {
                    tpCard = KFTApplication.getInstance().getString(R.string.voucher) + ":";
                }
                footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                        tpCard + formatPrice(order.currency, order.voucherTotal)));
            }
            //Coupon:
            if (order.couponPrice > 0) {
                // Coupon label comes from settings, with "Coupon:" as the fallback.
                String posTicketCoupon = SettingHelper.getSettingValue("PosTicketCoupon", "");
                if (StringUtils.isEmpty(posTicketCoupon)) {
                    posTicketCoupon = "Coupon:";
                }
                footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                        posTicketCoupon + formatPrice(order.currency, order.couponPrice)));
            }

            if (order.wipedReduction > 0) {
                // Reduction label from settings, falling back to "Reduction:".
                String posTicketWipedReduction = SettingHelper.getSettingValue("posTicketReduction", "");
                if (StringUtils.isEmpty(posTicketWipedReduction)) {
                    posTicketWipedReduction = "Reduction:";
                }
                footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                        posTicketWipedReduction + formatPrice(order.currency, order.wipedReduction)));
            }

            if (order.wipedChange > 0) {
                // Wiped-change label from settings, falling back to "Wiped:".
                String posTicketWipedChange = SettingHelper.getSettingValue("PosTicketWipedChange", "");
                if (StringUtils.isEmpty(posTicketWipedChange)) {
                    posTicketWipedChange = "Wiped:";
                }
                footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                        posTicketWipedChange + formatPrice(order.currency, order.wipedChange)));
            }
            //实际支付订单金额
            double finalAmount = order.total - order.wipedReduction - order.wipedChange - order.couponPrice;
            // Computed from total minus reduction, wiped change and coupon; e.g. total 100, coupon
            // 10 and reduction 5 give 85. A result of exactly zero prints no Final line and leaves
            // the payable amount at total.
            if (finalAmount != 0.0d) {
                String posTicketPayable = SettingHelper.getSettingValue("PosTicketPayable", "");
                if (StringUtils.isEmpty(posTicketPayable)) {
                    posTicketPayable = "Final:";
                }
                footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                        posTicketPayable + formatPrice(order.currency, finalAmount)));
                payableAmount = finalAmount;
            }
        }

        //现金Cash:
        if (order.finPay > 0.0f) {
            // The cash line appears only for a positive finPay, labelled from settings or "Cash:".
            String posTicketCash = SettingHelper.getSettingValue("PosTicketCash", "");
            if (StringUtils.isEmpty(posTicketCash)) {
                posTicketCash = "Cash:";
            }
            //现金Cash:
            footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                    posTicketCash + formatPrice(order.currency, order.finPay)));
        }
        //刷卡Card:
        if (order.cardPay > 0.0f) {
            // Starts from the general card label; the pay-type branches below replace it, and the
            // Alipay and WeChat branches always use their localized names.
            String posTicketCard = SettingHelper.getSettingValue("PosTicketCard", "");
            //Debit
            if (order.payType == PayTypeEnum.Debit.ordinal()) {
                posTicketCard = SettingHelper.getSettingValue("PosTicketDebitCardPay", "");
                if (StringUtils.isEmpty(posTicketCard)) {
                    posTicketCard = KFTApplication.getInstance().getString(R.string.pay_debit_card);
                }
            } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                posTicketCard = SettingHelper.getSettingValue("PosTicketCreditCardPay", "");
                if (StringUtils.isEmpty(posTicketCard)) {
                    posTicketCard = KFTApplication.getInstance().getString(R.string.pay_credit_card);
                }
            }
            //VIP会员卡交易打印专用
            else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                posTicketCard = SettingHelper.getSettingValue("PosTicketVipCard", "");
                if (StringUtils.isEmpty(posTicketCard)) {
                    posTicketCard = KFTApplication.getInstance().getString(R.string.pay_vip_card);
                }
            }
            //支付宝支付
            else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                posTicketCard = KFTApplication.getInstance().getString(R.string.pay_alipay);
            }
            //微信支付
            else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                posTicketCard = KFTApplication.getInstance().getString(R.string.pay_wxpay);
            }
            // Any type left without a label falls back to "Card:".
            if (StringUtils.isEmpty(posTicketCard)) {
                posTicketCard = "Card:";
            }

            //刷卡
            footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                    posTicketCard + formatPrice(order.currency, order.cardPay)));

            //VIP会员卡支付时打印余额
            if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                // Balance lines are added only for VIP card payments, with labels from settings or
                // English fallbacks.
                String posTicketVipBalance = SettingHelper.getSettingValue("PosTicketClubCardBalance", "");
                if (StringUtils.isEmpty(posTicketVipBalance)) {
                    posTicketVipBalance = "Balance:";
                }

                String posTicketVipFinalBalance = SettingHelper.getSettingValue("PosTicketClubCardFinal", "");
                if (StringUtils.isEmpty(posTicketVipFinalBalance)) {
                    posTicketVipFinalBalance = "Balance final:";
                }

                // Both lines use the VIP currency's decimals and name rather than the order
                // currency; e.g. balance 200 and cardPay 50 print 200 and then 150.
                if (order.balance > 0.0f) {
                    footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                            posTicketVipBalance + MoneyFormat.formatDigitToStr(order.balance, order.vipCurrencyDecimals) + order.vipCurrencyName));

                    footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                            posTicketVipFinalBalance + MoneyFormat.formatDigitToStr(order.balance - order.cardPay, order.vipCurrencyDecimals) + order.vipCurrencyName));
                }
            }
        }

        //找零Change:
        String posTicketChange = SettingHelper.getSettingValue("PosTicketChange", "");
        // The label is resolved even when no change line is printed.
        if (StringUtils.isEmpty(posTicketChange)) {
            posTicketChange = "Change:";
        }

        // Any non-zero change prints, negative values included.
        if (order.changerCur != 0.0f) {
            footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                    posTicketChange + formatPrice(order.currency, order.changerCur)));
        }

        //备注信息
        if (!StringUtils.isEmpty(order.memo)) {
            // The memo prints right-aligned after its label, on one row.
            String posTicketMemo = SettingHelper.getSettingValue("PosTicketMemo", "");
            if (StringUtils.isEmpty(posTicketMemo)) {
                posTicketMemo = "Memo:";
            }

            footerItems.add(new TicketItemBean(TicketViewType.TEXT_WEIGHT.ordinal(), Gravity.RIGHT, false,
                    posTicketMemo + order.memo));
        }

        //打印分隔线
        footerItems.add(new TicketItemBean(TicketViewType.LINE.ordinal()));

        //打印payableAmount代替total
        //合计总额
        footerItems.add(new TicketItemBean(TicketViewType.TEXT_DOUBLE_HEIGHT_WIDTH.ordinal(), Gravity.LEFT, true,
                posTicketTotal + formatPrice(order.currency, payableAmount)));

        //打印分隔线
        footerItems.add(new TicketItemBean(TicketViewType.LINE.ordinal()));
    }

    /**
     * Joins header, order rows and footer in print order, and checks the order total against the
     * item rows on the way.
     */
    protected final List<TicketItemBean> buildItemList() {
        List<TicketItemBean> items = new ArrayList<>();

        //测试打印不打印头部
        if (!testMode) {
            // Test prints leave the header out.
            if (!ListUtils.isEmpty(headerItems)) {
                items.addAll(headerItems);
            }
        }

        // Sums price times number over every order row whose obj is a PreSaleItem or OrderItem;
        // other rows add nothing.
        double checkTotal = 0.0f;
        if (!ListUtils.isEmpty(orderItems)) {
            items.addAll(orderItems);

            //总额小计
            for (TicketItemBean bean : orderItems) {
                //普通预订单信息
                if (bean.obj instanceof PreSaleItem) {
                    PreSaleItem ix = (PreSaleItem) bean.obj;
                    checkTotal = checkTotal + ix.price * ix.number;
                }
                //订单中订单项信息
                else if (bean.obj instanceof OrderItem) {
                    OrderItem ix = (OrderItem) bean.obj;
                    checkTotal = checkTotal + ix.price * ix.number;
                }
            }
        }

        // The computed sum is always stored on the order, even when it matches.
        order.checkTotal = checkTotal;

        //校验订单可能存在的异常，
        if (!formatPrice(order.currency, order.checkTotal).equals(formatPrice(order.currency, order.total))) {
            // Both totals are compared as formatted strings, so differences below the currency's
            // display precision do not count; e.g. 9.999999 and 10.00 would format alike under two
            // decimals.
            String error = "小票总金额计算异常. order:" + Json2Bean.toJsonFromBean(order);
            if (!ListUtils.isEmpty(orderItems)) {
                error += (",orderItems:" + Json2Bean.toJsonFromBean(orderItems));
            }
            error += " oldTotal:" + order.total + ",checkTotal:" + checkTotal;

            Logger.e("BASE_PRINT", error);

            // The item sum wins: total is overwritten and the footer rebuilt so every footer
            // amount uses it; the header is not rebuilt.
            order.total = checkTotal;

            buildFooter();
        }

        //测试打印不打印
        if (!testMode) {
            // Test prints leave the footer out.
            if (!ListUtils.isEmpty(footerItems)) {
                items.addAll(footerItems);
            }
        }
        //结尾信息
        String posTicketEnd = SettingHelper.getSettingValue("PosTicketEnd", "");
        // The end text is read even in test mode but added only outside it, as centred lines.
        if (!testMode && !StringUtils.isEmpty(posTicketEnd)) {
            items.addAll(buildTextItems(TicketViewType.TEXT.ordinal(), false, posTicketEnd));
        }

        // The caller renders this list; the order rows sit between header and footer unchanged.
        return items;
    }
}
