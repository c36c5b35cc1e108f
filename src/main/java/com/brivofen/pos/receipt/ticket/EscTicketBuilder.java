/*
 * Renders a ticket directly as an EscCommand for an ESC printer, with the same item naming as the
 * list-based receipt builder. buildEscTicket first resolves the desk label and the line width from
 * settings. It prints a double-size centered header, a date and subheader line, and optional memo,
 * soId and desk lines. A separator follows, then two lines per pre-sale item and per order item,
 * and finally a feed with an optional cut. The item lists are fields that must be set before the
 * call.
 */
package com.brivofen.pos.receipt.ticket;

import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.printer.esc.PaperSize;

import java.util.List;

public final class EscTicketBuilder {

    /**
     * Printed before orderItems; a null or empty list skips the block.
     */
    List<PreSaleItem> preSaleItems;

    List<OrderItem> orderItems;

    /**
     * type is written as the print width, and titleType selects how TitleHelper composes each item
     * name. feed adds lines on top of a fixed two at the end, and cutAtEnd is passed on to
     * feedLines.
     */
    public final EscCommand buildEscTicket(int type, int titleType, Order order,
                                           String header,
                                           String subheader,
                                           String memo,
                                           int feed,
                                           boolean cutAtEnd) {

        String deskInfo = null;
        // Exceptions, including a non-numeric deskId, are swallowed and leave deskInfo null, so
        // the desk line is omitted.
        try {
            if (!StringUtils.isEmpty(order.deskId)) {
                Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (desk != null) {
                    deskInfo = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
                }
            }
        } catch (Exception e) {

        }
        KFTApplication.getInstance().getSettings();
        // Only the value "58MM", in any letter case, selects 58 mm paper. An empty or any other
        // value keeps 80 mm.
        String value = SettingHelper.getSettingValue("PosTicketEscType", "");
        PaperSize paperSize = PaperSize.ESC_80MM;
        if (!StringUtils.isEmpty(value) && value.equalsIgnoreCase("58MM")) {
            paperSize = PaperSize.ESC_58MM;
        }
        int width = paperSize.getWidth();
        try {
            KFTApplication.getInstance().getSettings();
            // A nonzero PosTicketPrintLineSize overrides the paper width. The default "0", or a
            // value that fails to parse, keeps paperSize.getWidth().
            value = SettingHelper.getSettingValue("PosTicketPrintLineSize", "0");
            int size = Integer.parseInt(value);
            if(size != 0){
                width = size;
            }
        } catch (Exception e) {

        }
        EscCommand esc = new EscCommand();
        // setLineWidth is a static call on the class, made before alignLeftRight and separatorLine
        // are used below.
        EscCommand.setLineWidth(width);
        esc.setCharset(KFTApplication.getInstance().getPrintCharset());
        esc.flush();
        esc.setPrintWidth((short) type);
        esc.setAlignment(Alignment.CENTER);
        // The header is printed at double width and height, and the style returns to single size
        // before the date line.
        esc.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
        esc.printText(header+"\n");
        esc.setAlignment(Alignment.LEFT);
        esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
        String right = StringUtils.isEmpty(subheader) ? "" : subheader;
        // Puts the date and the subheader on one line; the subheader becomes an empty string when
        // it is null or empty.
        String apply = esc.alignLeftRight(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), right);
        esc.printText(apply+"\n");
        if (!StringUtils.isEmpty(memo)) {
            esc.printText(memo+"\n");
        }
        if (order != null && !StringUtils.isEmpty(order.soId)) {
            esc.printText("soId：" + order.soId+"\n");
        }
        if (!StringUtils.isEmpty(deskInfo)) {
            // Only the desk line is printed double size; the next style call restores single size
            // for the separator.
            esc.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
            esc.printText(deskInfo+"\n");
        }
        esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
        esc.printText(EscCommand.separatorLine()+"\n");
        TitleHelper titleHelper = new TitleHelper();
        if (!ListUtils.isEmpty(preSaleItems)) {
            for (PreSaleItem item : preSaleItems) {

                // Item lines use double height at normal width, set again for every item.
                esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                String size = StringUtils.isEmpty(item.color) ? "" : item.color;
                size += StringUtils.isEmpty(item.size) ? "" : " " + item.size;
                String title = titleHelper.combinedTitleForSaleItem(item, titleType, "/");
                if (!StringUtils.isEmpty(size)) {
                    title = String.format("%s(%s)", title, size);
                }
                if (!StringUtils.isEmpty(item.memo)) {
                    title = title + "【" + item.memo.trim() + "】";
                }
                // Example: product number P01, title Tea, colour Red and size L give "P01/Tea(Red
                // L)". A memo containing "pack" adds the memo in brackets and a "[T]" prefix on
                // the quantity.
                String number = item.productNumber + "/" + title ;

                String quantity = " x" + MoneyFormat.formatDouble(item.number);
                if(!StringUtils.isEmpty(item.memo) && item.memo.contains("pack")){
                    quantity = "[T]" +quantity;
                }
                esc.setAlignment(Alignment.LEFT);
                // The name line is left-aligned and the quantity line right-aligned. A blank line
                // then separates this item from the next.
                esc.printText(number+"\n");
                esc.setAlignment(Alignment.RIGHT);
                esc.printText(quantity+"\n");
                esc.endLine();
                esc.printText("\n");
            }
        }
        if (!ListUtils.isEmpty(orderItems)) {
            for (OrderItem item : orderItems) {
                esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                String size = StringUtils.isEmpty(item.color) ? "" : item.color;
                size += StringUtils.isEmpty(item.size) ? "" : " " + item.size;
                String title = titleHelper.combinedTitleForOrderItem(item, titleType, "/");
                if (!StringUtils.isEmpty(size)) {
                    title = String.format("%s(%s)", title, size);
                }
                if (!StringUtils.isEmpty(item.memo)) {
                    title = title + "【" + item.memo.trim() + "】";
                }
                String number = item.productNumber + "/" + title;
                String quantity = " x" + MoneyFormat.formatDouble(item.number);
                if(!StringUtils.isEmpty(item.memo) && item.memo.contains("pack")){
                    quantity = "[T]" +quantity;
                }
                esc.setAlignment(Alignment.LEFT);
                esc.printText(number+"\n");
                esc.setAlignment(Alignment.RIGHT);
                esc.printText(quantity+"\n");
                esc.endLine();
                esc.printText("\n");
            }
        }
        esc.endLine();
        // feed + 2 is narrowed to byte, so feed must stay at or below 125 to keep the line count
        // positive.
        esc.feedLines((byte) (feed + 2), cutAtEnd, false);

        return esc;
    }

    /**
     * Replaces the order-item list printed by the next buildEscTicket call.
     */
    public final void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }


}
