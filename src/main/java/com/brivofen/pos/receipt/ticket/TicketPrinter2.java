/*
 * Picks a ticket layout from settings and exposes it either as an ESC print job or as a list of
 * TicketItemBean rows. Both constructors read the paper size and template number, create a
 * TemplateTicket or DefaultTicket over the same order and items, and keep it. toPrintJob and
 * getTicketItems then delegate to that ticket.
 */
package com.brivofen.pos.receipt.ticket;

import android.content.Context;

import com.brivofen.api.bean.TicketItemBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.LabelFlags;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.printer.esc.PaperSize;
import com.torravo.command.EscCommand;

import java.util.List;

public final class TicketPrinter2 {

    PrintOptions printData;

    TicketPrinter ticket;

    Context context;


    public TicketPrinter2(Context context, final Order order, final List<TicketItemBean> orderItems) {
        this.context = context;
        KFTApplication.getInstance().getSettings();
        // An empty template setting is treated as 0. Non-numeric text makes Integer.parseInt throw
        // NumberFormatException out of the constructor.
        String templateNo = SettingHelper.getSettingValue("PosSaleTicketFormat", "");
        String width = SettingHelper.getSettingValue("PosTicketEscType", "");
        PaperSize paperSize = PaperSize.ESC_80MM;
        if (!StringUtils.isEmpty(width) && width.equalsIgnoreCase("58MM")) {
            paperSize = PaperSize.ESC_58MM;
        }
        int type = StringUtils.isEmpty(templateNo) ? 0 : Integer.parseInt(templateNo);
        // Only the number one below LabelFlags.SECOND selects TemplateTicket; every other value
        // selects DefaultTicket.
        if (type == LabelFlags.SECOND - 1) {
            ticket = new TemplateTicket(paperSize, order, orderItems);
        } else {
            ticket = new DefaultTicket(paperSize, order, orderItems);
        }
        // prepare is called once, here at construction.
        ticket.prepare();
    }


    /**
     * Chooses the layout the same way as the other constructor, but sets testMode on the ticket
     * and does not call prepare.
     */
    public TicketPrinter2(Context context, final Order order, final List<TicketItemBean> orderItems, byte test) {
        this.context = context;
        KFTApplication.getInstance().getSettings();
        String templateNo = SettingHelper.getSettingValue("PosSaleTicketFormat", "");
        String width = SettingHelper.getSettingValue("PosTicketEscType", "");
        PaperSize paperSize = PaperSize.ESC_80MM;
        if (!StringUtils.isEmpty(width) && width.equalsIgnoreCase("58MM")) {
            paperSize = PaperSize.ESC_58MM;
        }
        int type = StringUtils.isEmpty(templateNo) ? 0 : Integer.parseInt(templateNo);
        if (type == LabelFlags.SECOND - 1) {
            ticket = new TemplateTicket(paperSize, order, orderItems);
        } else {
            ticket = new DefaultTicket(paperSize, order, orderItems);
        }
        ticket.testMode = true;
    }

    /**
     * Delegates to the ticket's buildPrintData, passing the printData field.
     */
    public final EscCommand toPrintJob() {
        return ticket.buildPrintData(printData);
    }


    /**
     * Delegates to the ticket's buildItemList.
     */
    public final List<TicketItemBean> getTicketItems() {
        return ticket.buildItemList();
    }
}
