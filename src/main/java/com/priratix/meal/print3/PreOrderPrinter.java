/*
 * Prints a pre-order ticket to the printers under "CashPrinters", using the "AppPrintCharset"
 * charset. When the pre-order has a batchTime, only that batch's items and its summed count and
 * total are printed. Otherwise it prints all of the pre-order's items with the number and total
 * stored on the pre-order. The header holds the title, an add-food suffix, the desk, the order
 * number, the user, the order time taken from the first item and the print time. Each item line
 * shows its unit price and unit count, and the footer shows the item count and the total with the
 * currency name.
 */
package com.priratix.meal.print3;

import android.content.Context;

import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.printer.PrintJobManager;
import com.priratix.meal.db.PreItem;
import com.priratix.meal.db.PreOrder;
import com.priratix.meal.db.PreOrderHelper;
import com.priratix.meal.global.ConfigManager;

import java.util.ArrayList;
import java.util.List;

public final class PreOrderPrinter {

    public Context context;

    public PreOrderPrinter() {
    }

    public void print(Context context, int copies, PreOrder preOrder) {
        this.context = context;
        // These defaults are kept only when no batch is set; the batch branch replaces both.
        double number = preOrder.number;
        double total = preOrder.total;

        List<PreItem> dataList = new ArrayList<>();
        PreOrderHelper preOrderHelper = new PreOrderHelper();
        // A non-empty batchTime limits the ticket to that batch's items and totals.
        if(!StringUtils.isEmpty(preOrder.batchTime)){
            dataList = preOrderHelper.getPreItemsByBatch(preOrder);
            SaleTotalInfo saleTotalInfo = preOrderHelper.getSalesTotalByBatch(preOrder);
            number = saleTotalInfo.number;
            total = saleTotalInfo.total;
        }else {
            dataList = preOrderHelper.getPreItems(preOrder);
        }

        // The order time is the first listed item's createTime; with no items it prints as an
        // empty string.
        String createTime = "";
        if(dataList.size()>0){
            PreItem preItem = dataList.get(0);
            createTime = preItem.createTime;
        }
        String charset = "UTF-8";
        charset = ConfigManager.getInstance().getCharset("AppPrintCharset");
        SharePreferenceUtils globalConfig = PreferenceManager.getInstance().getAppGlobalPrefs();
        SharePreferenceUtils saleConfig = PreferenceManager.getInstance().getSaleGlobalPrefs();
        // 纸张宽度
        final int pagerType = globalConfig.getInt("AppPagerType", 80);
        //打印宽度
        final int printAreaWidth = globalConfig.getInt("AppPrintAreaWidth", 0);
        final String time = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        // 打印机列表
        List<String> printerNameList = new ArrayList<String>();
        // No configured cash printers leaves an empty list for PrintJobManager.
        String name = PreferenceManager.getInstance().getAppGlobalPrefs().getString("CashPrinters", "");
        if (!StringUtils.isEmpty(name)) {
            printerNameList = Json2Bean.getList(name, String.class);
        }
        // 打印类
        final PrintJobManager printJobManager = new PrintJobManager(context, printerNameList);
        printJobManager.setCopies(copies);
        // 初始化
        final EscCommand cmd = new EscCommand();

        // An empty configured charset falls back to UTF-8.
        final String charsetName = StringUtils.isEmpty(charset) ? "UTF-8" : charset;
        cmd.setCharset(charsetName);
        cmd.flush();
        // 80 mm paper gives 46 characters per line; any other value gives 32.
        EscCommand.setLineWidth(pagerType == 80 ? 46 : 32);
        cmd.setPrintWidth((short) (printAreaWidth == 0 ? 560 : printAreaWidth));

        cmd.setAlignment(Alignment.LEFT);
        cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
        String title =  this.context.getString(R.string.press_order);
        // Orders that add dishes get the add-food label appended after a dash.
        if(preOrder.addDish){
            title = title + "-" + this.context.getString(R.string.add_food);
        }
        cmd.printLine(title);
        cmd.printLine(this.context.getString(R.string.desk_no) + ":" + (StringUtils.isEmpty(preOrder.deskTitle) ? "" : preOrder.deskTitle));
        cmd.endLine();

        //打印用户&时间
        cmd.printAlignedPair(this.context.getString(R.string.pos_order_no), preOrder.orderNo);
        String user = globalConfig.getInt("PosId", 0) + "/" +
                globalConfig.getString("Username", "");
        cmd.printAlignedPair(saleConfig.getString("TicketSaler", ""), user);
        cmd.printAlignedPair(this.context.getString(R.string.order_time) + ":", createTime);

        cmd.printAlignedPair(saleConfig.getString("TicketPrint", ""), time);

        cmd.printLine(EscCommand.separatorLine());
        //打印商品列表
        final int titleMode = ConfigManager.getInstance().getKitchenPrintTitle();
        final TitleHelper helper = new TitleHelper();

        // With no items the list is skipped, but the header and totals still print.
        if(!ListUtils.isEmpty(dataList)) {
            cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
            int total_prize_number = dataList.size();
            for (int i = 0; i < dataList.size(); i++) {
                final PreItem item = dataList.get(i);
                final String priceText = MoneyFormat.formatDouble(item.soPrice);
                // Numbering counts down from the item count, e.g. "4." for the first of four
                // items.
                String title2 = (total_prize_number - i) + ". ";

                final String title3 = TitleHelper.titleForPreItem(item, titleMode);
                title2 = title2 + title3;
                String numText = MoneyFormat.formatDouble(item.unitNumber);

                // The right column reads "<price>  x<count>", built from soPrice and unitNumber
                // rather than item.number. Unlike the kitchen ticket, no blank line follows each
                // item.
                String productTitle = priceText + "  x" + numText;
                cmd.printTwoColumns(title2, productTitle);

                String memo = "";
                if (item.needToPack || preOrder.packAll) {
                    memo = memo + String.format("[%s]", this.context.getString(R.string.pack));
                }
                if (!StringUtils.isEmpty(item.memo)) {
                    memo = memo + String.format("[%s]", item.memo);
                }
                if (!StringUtils.isEmpty(memo)) {
                    cmd.printLine(memo);
                }
            }
        }
        cmd.endLine();
        cmd.printLine(EscCommand.separatorLine());
        // The count is either the batch count or the pre-order's stored number, depending on the
        // branch above.
        cmd.printAlignedPair(saleConfig.getString("TicketSubItems", ""), MoneyFormat.formatDouble(number));
        // The total is rounded to the pre-order's currency decimals and the currency name is
        // appended directly after it.
        cmd.printAlignedPair(saleConfig.getString("TicketTotal", ""), MoneyFormat.formatDigitToStr(total, preOrder.currencyDecimals) + preOrder.currencyName);

        cmd.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
        cmd.printText(" ");
        cmd.endLine();

        // 走纸
        String firstLine = "\n\n\n\n";
        cmd.printText(firstLine);
        cmd.endLine();

        cmd.feedLines((byte) 2, true, false);

        // The whole ticket goes out in a single printEsc before flush.
        printJobManager.printEsc(cmd);
        printJobManager.flush();
    }


}
