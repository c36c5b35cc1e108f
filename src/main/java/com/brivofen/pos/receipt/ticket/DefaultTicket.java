/*
 * Ticket variant that adds no behaviour of its own and passes the paper size, order and items
 * straight to TicketPrinter.
 */
package com.brivofen.pos.receipt.ticket;

import com.brivofen.api.bean.TicketItemBean;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.printer.esc.PaperSize;

import java.util.List;

public final class DefaultTicket extends TicketPrinter{

    public DefaultTicket(PaperSize paperSize, Order order, List<TicketItemBean> orderItems) {
        super(paperSize, order,orderItems);

    }

}
