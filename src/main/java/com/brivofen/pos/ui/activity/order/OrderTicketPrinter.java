/*
 * Rx mapping step that prints an order's ticket for DeskActivity. It loads ticket lines by
 * ticketNo in the current title mode, renders them with TicketPrinter2 and appends a coupon
 * section built from the order's coupon releases. It then feeds lines, with the cut and cash-box
 * flags taken from settings, and passes the bytes to startPrint. The returned value is always an
 * empty list.
 */
package com.brivofen.pos.ui.activity.order;

import com.torravo.command.EscCommand;
import com.brivofen.api.bean.TicketData;
import com.brivofen.api.bean.TicketItemBean;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.receipt.ticket.TicketPrinter2;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

final class OrderTicketPrinter implements rx.functions.Func1
{
    final DeskActivity activity;
    
    OrderTicketPrinter(final DeskActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Object call(final Object input) {
        final Order order = (Order)input;
        final int showTitleMode = KFTApplication.getInstance().getShowTitleMode();
        KFTApplication.getInstance().getSettings();
        // The feed count comes from the "PrintFeedPager" setting with default "2"; a stored value
        // that is not an integer makes parseInt throw NumberFormatException here.
        final int feedPager = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        final TicketData orderTicket = OrderDBHelper.getInstance().getOrderTicket(showTitleMode, order.ticketNo);
        final List<TicketItemBean> data = orderTicket.data;
        // The ticket's item total is copied onto the order before the order is handed to
        // TicketPrinter2.
        order.totalNumber = orderTicket.totalNumber;
        final EscCommand toPrintJob = new TicketPrinter2(this.activity.mActivity, order, data).toPrintJob();
        final String mSaleOrderBaseCurrency = Conf.getConf().mSaleOrderBaseCurrency;
        final List<CouponRelease> couponReleases = OrderDBHelper.getInstance().getCouponReleases(order);
        final Vector couponVector = this.activity.buildCouponReceipt(mSaleOrderBaseCurrency, couponReleases);
        // A null coupon vector skips the coupon block, leaving only the ticket body.
        if (couponVector != null) {
            toPrintJob.appendBuffer(couponVector);
        }
        toPrintJob.endLine();
        KFTApplication.getInstance().getSettings();
        final boolean autoCut = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        KFTApplication.getInstance().getSettings();
        final boolean openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        // The byte passed is the feed setting plus KFTConst.OFFSET_FEED; auto cut and cash-box
        // opening both default to true when unset.
        toPrintJob.feedLines((byte)(feedPager + KFTConst.OFFSET_FEED), autoCut, openCashBox);
        this.activity.startPrint(toPrintJob.getBuffer());
        return new ArrayList<String>();
    }
}
