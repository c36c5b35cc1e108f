/*
 * Builds ESC/POS kitchen tickets and sends them to the printers listed under "KitchenPrinters".
 * Each print overload reads the charset, paper width, print area and printer list from
 * preferences. It then writes a double-size header with the title, desk, user and time, lists the
 * items numbered downward, feeds paper, and finally passes the EscCommand to PrintJobManager and
 * flushes. There are three sources of items: a SaleOrder, an Order (read from the pending sale
 * list or from stored order items), and a PreOrder with items supplied by the caller. The context
 * field is set at the start of every print and read later for string resources.
 */
package com.priratix.meal.print3;

import android.content.Context;

import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.api.bean.SaleOrderDetail;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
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
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.printer.PrintJobManager;
import com.priratix.meal.bean.SimpleDesk;
import com.priratix.meal.db.PreItem;
import com.priratix.meal.db.PreOrder;
import com.priratix.meal.global.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public final class KitchenPrinter {

    /**
     * Set by every print overload before use; printOrderItems relies on it for the pack label, so
     * it must only run from inside a print call.
     */
    public Context context;

    public KitchenPrinter() {
    }

    /**
     * Prints a SaleOrder: only the first desk is shown, and each item's note comes from
     * detail.memo alone, with no pack tag.
     */
    public void print(Context context, int copies, SaleOrder saleOrder) {
        this.context = context;
        // An empty configured charset falls back to UTF-8 below.
        String charset = ConfigManager.getInstance().getCharset("AppKitchenPrintCharset");
        SharePreferenceUtils globalConfig = PreferenceManager.getInstance().getAppGlobalPrefs();
        SharePreferenceUtils saleConfig = PreferenceManager.getInstance().getSaleGlobalPrefs();
        // 纸张宽度
        final int pagerType = globalConfig.getInt("AppPagerType", 80);
        //打印宽度
        final int printAreaWidth = globalConfig.getInt("AppPrintAreaWidth", 0);
        // Yields an empty list when no kitchen printers are configured.
        final List<String> printerNameList = loadList("KitchenPrinters");
        // 打印类
        final PrintJobManager printJobManager = new PrintJobManager(context, printerNameList);
        printJobManager.setCopies(copies);
        // 初始化
        final EscCommand cmd = new EscCommand();

        final String charsetName = StringUtils.isEmpty(charset) ? "UTF-8" : charset;
        cmd.setCharset(charsetName);
        cmd.flush();
        // Called on the class, so the setting is shared: 80 mm paper gives 46 characters per line,
        // and any other paper value gives 32.
        EscCommand.setLineWidth(pagerType == 80 ? 46 : 32);
        // A print area of 0 means unset and becomes 560.
        cmd.setPrintWidth((short) (printAreaWidth == 0 ? 560 : printAreaWidth));

        cmd.setAlignment(Alignment.LEFT);
        cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
        cmd.printLine(this.context.getString(R.string.kitchen_order));
        // When the order has no desks the desk line is left out entirely rather than printed
        // blank.
        if (!ListUtils.isEmpty(saleOrder.desks)) {
            SimpleDesk desk = saleOrder.desks.get(0);
            cmd.printLine(this.context.getString(R.string.desk_no) + ":" + (StringUtils.isEmpty(desk.title) ? "" : desk.title));
        }
        cmd.endLine();

        //打印用户&时间
        String user = globalConfig.getInt("PosId", 0) + "/" +
                globalConfig.getString("Username", "");
        // The right column is "PosId/Username", for example "3/cashier"; the left label comes from
        // the sale preferences.
        cmd.printAlignedPair(saleConfig.getString("TicketSaler", ""), user);

        String time = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        cmd.printAlignedPair(saleConfig.getString("TicketPrint", ""), time);

        cmd.printLine(EscCommand.separatorLine());
        //打印商品列表
        final int titleMode = ConfigManager.getInstance().getKitchenPrintTitle();
        final TitleHelper helper = new TitleHelper();
        // Items print at single width and double height.
        cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
        int total = saleOrder.details.size();
        // Numbering counts down: with 3 details the lines read "3.", "2.", "1.".
        for (int i = 0; i < saleOrder.details.size(); i++) {
            final SaleOrderDetail detail = saleOrder.details.get(i);
            cmd.printTwoColumns((total - i) + ". " + TitleHelper.titleForProductInfo(detail.product, titleMode),
                    "x" + MoneyFormat.formatDouble(detail.number));
            // A non-empty memo prints on its own line in brackets, e.g. "no onion" becomes "[no
            // onion]".
            String memo = "";
            if (!StringUtils.isEmpty(detail.memo)) {
                memo = memo + String.format("[%s]", detail.memo);
            }
            if (!StringUtils.isEmpty(memo)) {
                cmd.printLine(memo);
            }
            cmd.printNewLine();
        }

        cmd.endLine();

        // 走纸
        String firstLine = "\n\n\n\n";
        // Four newlines plus the feed below push the ticket clear of the cutter area before the
        // job is sent.
        cmd.printText(firstLine);
        cmd.endLine();

        cmd.feedLines((byte) 2, true, false);

        // The whole buffer is sent in one job, then flush pushes it to the printers.
        printJobManager.printEsc(cmd);
        printJobManager.flush();
    }

    /**
     * Prints an Order. The desk line is always printed, even when deskTitle is empty, and the item
     * lines come from printOrderItems.
     */
    public void print(Context context, int copies, Order order) {
        this.context = context;
        String charset = "UTF-8";
        // The UTF-8 assigned above is overwritten here; the empty-value fallback happens further
        // down.
        charset = ConfigManager.getInstance().getCharset("AppKitchenPrintCharset");
        SharePreferenceUtils globalConfig = PreferenceManager.getInstance().getAppGlobalPrefs();
        SharePreferenceUtils saleConfig = PreferenceManager.getInstance().getSaleGlobalPrefs();
        // 纸张宽度
        final int pagerType = globalConfig.getInt("AppPagerType", 80);
        //打印宽度
        final int printAreaWidth = globalConfig.getInt("AppPrintAreaWidth", 0);
        final List<String> printerNameList = loadList("KitchenPrinters");
        // 打印类
        final PrintJobManager printJobManager = new PrintJobManager(context, printerNameList);
        printJobManager.setCopies(copies);
        // 初始化
        final EscCommand cmd = new EscCommand();

        final String charsetName = StringUtils.isEmpty(charset) ? "UTF-8" : charset;
        cmd.setCharset(charsetName);
        cmd.flush();
        EscCommand.setLineWidth(pagerType == 80 ? 46 : 32);
        cmd.setPrintWidth((short) (printAreaWidth == 0 ? 560 : printAreaWidth));

        cmd.setAlignment(Alignment.LEFT);
        cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
        cmd.printText(this.context.getString(R.string.kitchen_order));
        cmd.printNewLine();

        cmd.printText(this.context.getString(R.string.desk_no) + ":" + (StringUtils.isEmpty(order.deskTitle) ? "" : order.deskTitle));
        cmd.printNewLine();
        cmd.endLine();

        //打印用户&时间
        String user = globalConfig.getInt("PosId", 0) + "/" +
                globalConfig.getString("Username", "");
        cmd.printAlignedPair(saleConfig.getString("TicketSaler", ""), user);

        String time = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        cmd.printAlignedPair(saleConfig.getString("TicketPrint", ""), time);

        cmd.printLine(EscCommand.separatorLine());
        //打印商品列表
        printOrderItems(order, printJobManager, cmd);

        cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
        cmd.printText(" ");
        cmd.endLine();

        // 走纸
        String firstLine = "\n\n\n\n";
        cmd.printText(firstLine);
        cmd.endLine();

        cmd.feedLines((byte) 2, true, false);

        printJobManager.printEsc(cmd);
        printJobManager.flush();
    }

    /**
     * Lists an Order's items. When isPre is set they come from the pending sale list; otherwise
     * they are the order items stored under order.orderNo. Both branches read up to 9999 rows.
     */
    private void printOrderItems(Order order, PrintJobManager printJobManager, EscCommand cmd) {
        cmd.setAlignment(Alignment.LEFT);
        final TitleHelper helper = new TitleHelper();
        final int titleMode = KFTApplication.getInstance().getShowTitleMode();
        final int titleMode2 = ConfigManager.getInstance().getKitchenPrintTitle();
        if (order.isPre) {
            List<PreSaleItem> items = DBHelper.getInstance().getPreSaleList(0, 9999).data;
            int total = items.size();
            cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
            for (int i = 0; i < items.size(); i++) {
                final PreSaleItem item = items.get(i);
                //主餐子菜判断
                final long mId = item.mainDishId;//主餐ID
                final double num = item.number;//数量
                int type = 0; //0 正常  1 主餐   2 配菜
                // A positive mainDishId marks a set meal. For example, mainDishId 12 on an item
                // with id 12 prints as "<<3. Burger>>", while mainDishId 12 on id 15 prints as
                // "---->2. Fries". A mainDishId of 0 or less prints plain.
                if (mId > 0) {
                    if (mId == item.id) {//主餐品
                        type = 1;
                    } else {//配菜品
                        type = 2;
                    }
                }
                String productTitle = (total - i) + ". ";
                final String title = TitleHelper.titleForSaleItem(item, titleMode2);

                productTitle = productTitle + title;
                String numText = "x";
                numText = numText + MoneyFormat.formatDouble(item.number);

                if (type == 1) {
                    productTitle = "<<" + productTitle + ">>";
                } else if (type == 2) {
                    productTitle = "---->" + productTitle;
                }
                cmd.printTwoColumns(productTitle, numText);
                String memo = "";
                // The pack tag appears when the item or the whole order is to be packed, and both
                // tags can combine, e.g. "[pack label][no ice]".
                if (item.needToPack || order.packAll) {
                    memo = memo + String.format("[%s]", this.context.getString(R.string.pack));
                }
                if (!StringUtils.isEmpty(item.memo)) {
                    memo = memo + String.format("[%s]", item.memo);
                }
                if (!StringUtils.isEmpty(memo)) {
                    cmd.printLine(memo);
                }
                cmd.printNewLine();

                // The buffer is passed to printEsc after items at index 5, 10, 15 and so on; index
                // 0 is excluded by the i > 0 check.
                if (i > 0 && i % 5 == 0) {
                    printJobManager.printEsc(cmd);
                }
            }

        } else {
            List<OrderItem> items = OrderDBHelper.getInstance().getOrderItems(order.orderNo, 0, 9999);
            int total = items.size();
            cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
            for (int i = 0; i < items.size(); i++) {
                final OrderItem item = items.get(i);
                //主餐子菜判断
                final long mId = item.mainDishId;//主餐ID
                final double num = item.number;//数量
                int type = 0; //0 正常  1 主餐   2 配菜
                if (mId > 0) {
                    // For stored order items, the main dish is recognized by matching preDishId
                    // rather than id.
                    if (mId == item.preDishId) {//主餐品
                        type = 1;
                    } else {//配菜品
                        type = 2;
                    }
                }

                String productTitle = (total - i) + ". ";

                final String title = TitleHelper.titleForOrderItem(item, titleMode2);
                productTitle = productTitle + title;
                String numText = "x";
                numText = numText + MoneyFormat.formatDouble(item.number);

                if (type == 1) {
                    productTitle = "<<" + productTitle + ">>";
                } else if (type == 2) {
                    productTitle = "---->" + productTitle;
                }
                cmd.printTwoColumns(productTitle, numText);
                String memo = "";
                if (item.needToPack || order.packAll) {
                    memo = memo + String.format("[%s]", this.context.getString(R.string.pack));
                }
                if (!StringUtils.isEmpty(item.memo)) {
                    memo = memo + String.format("[%s]", item.memo);
                }
                if (!StringUtils.isEmpty(memo)) {
                    cmd.printLine(memo);
                }
                cmd.printNewLine();
                if (i > 0 && i % 5 == 0) {
                    printJobManager.printEsc(cmd);
                }
            }
        }
    }


    /**
     * Same ticket with no supplied time, so the current time is printed.
     */
    public void print(Context context, int copies, PreOrder preOrder, final List<PreItem> items) {
        print(context, copies, preOrder, items, null);
    }

    /**
     * Prints a PreOrder using the caller's item list, which is not reloaded. A non-empty time
     * string is printed as given instead of the current time. Unlike the Order overload, the whole
     * ticket is sent in one printEsc at the end.
     */
    public void print(Context context, int copies, PreOrder preOrder, final List<PreItem> items, final String time) {
        this.context = context;
        String charset = "UTF-8";
        charset = ConfigManager.getInstance().getCharset("AppKitchenPrintCharset");
        SharePreferenceUtils globalConfig = PreferenceManager.getInstance().getAppGlobalPrefs();
        SharePreferenceUtils saleConfig = PreferenceManager.getInstance().getSaleGlobalPrefs();
        // 纸张宽度
        final int pagerType = globalConfig.getInt("AppPagerType", 80);
        //打印宽度
        final int printAreaWidth = globalConfig.getInt("AppPrintAreaWidth", 0);
        final List<String> printerNameList = loadList("KitchenPrinters");
        // 打印类
        final PrintJobManager printJobManager = new PrintJobManager(context, printerNameList);
        printJobManager.setCopies(copies);
        // 初始化
        final EscCommand cmd = new EscCommand();

        final String charsetName = StringUtils.isEmpty(charset) ? "UTF-8" : charset;
        cmd.setCharset(charsetName);
        cmd.flush();
        EscCommand.setLineWidth(pagerType == 80 ? 46 : 32);
        cmd.setPrintWidth((short) (printAreaWidth == 0 ? 560 : printAreaWidth));

        cmd.setAlignment(Alignment.LEFT);
        cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
        cmd.printLine(this.context.getString(R.string.kitchen_order));

        cmd.printLine(this.context.getString(R.string.desk_no) + ":" + (StringUtils.isEmpty(preOrder.deskTitle) ? "" : preOrder.deskTitle));
        cmd.endLine();

        //打印用户&时间
        String user = globalConfig.getInt("PosId", 0) + "/" +
                globalConfig.getString("Username", "");
        cmd.printAlignedPair(saleConfig.getString("TicketSaler", ""), user);

        // Falls back to the current time when time is null or empty.
        final String printTime = StringUtils.isEmpty(time) ? DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss") : time;
        cmd.printAlignedPair(saleConfig.getString("TicketPrint", ""), printTime);


        cmd.printLine(EscCommand.separatorLine());
        //打印商品列表
        final TitleHelper helper = new TitleHelper();
        final int titleMode = ConfigManager.getInstance().getKitchenPrintTitle();
        cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
        int total = items.size();
        for (int i = 0; i < items.size(); i++) {
            final PreItem item = items.get(i);
            //主餐子菜判断
            final long mId = item.mainDishId;//主餐ID
            final double num = item.number;//数量
            int type = 0; //0 正常  1 主餐   2 配菜
            if (mId > 0) {
                // A main dish is recognized when mainDishId equals the item's preDishId.
                if (mId == item.preDishId) {//主餐品
                    type = 1;
                } else {//配菜品
                    type = 2;
                }
            }

            String productTitle = (total - i) + ". ";
            // A positive stored index replaces the countdown number, e.g. index 7 gives "7. "
            // whatever its position.
            if (item.index > 0) {
                productTitle = item.index + ". ";
            }
            final String title = TitleHelper.titleForPreItem(item, titleMode);
            productTitle = productTitle + title;
            String numText = "x";
            numText = numText + MoneyFormat.formatDouble(item.number);

            if (type == 1) {
                productTitle = "<<" + productTitle + ">>";
            } else if (type == 2) {
                productTitle = "---->" + productTitle;
            }
            cmd.printTwoColumns(productTitle, numText);
            String memo = "";
            // preOrder.packAll marks every item for packing.
            if (item.needToPack || preOrder.packAll) {
                memo = memo + String.format("[%s]", this.context.getString(R.string.pack));
            }
            if (!StringUtils.isEmpty(item.memo)) {
                memo = memo + String.format("[%s]", item.memo);
            }
            if (!StringUtils.isEmpty(memo)) {
                cmd.printLine(memo);
            }
            cmd.printNewLine();
        }


        cmd.endLine();

        // 走纸
        String firstLine = "\n\n\n\n";
        cmd.printText(firstLine);
        cmd.endLine();

        cmd.feedLines((byte) 2, true, false);

        printJobManager.printEsc(cmd);
        printJobManager.flush();
    }


    /**
     * Reads a JSON array of strings from the global preferences; a missing or empty value gives an
     * empty list rather than null.
     */
    private static List<String> loadList(String key) {
        String text = PreferenceManager.getInstance().getAppGlobalPrefs().getString(key, "");
        List<String> list = new ArrayList<String>();
        if (!StringUtils.isEmpty(text)) {
            list = Json2Bean.getList(text, String.class);
        }
        return list;
    }

}
