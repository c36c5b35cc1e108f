/*
 * Ticket layout whose header and footer rows come from shop settings, filling the inherited
 * headerItems and footerItems lists with TicketItemBean rows typed by TicketViewType ordinal. The
 * header lists whichever company lines are set, the current time, and the order or ticket number
 * paired with the logged-in account. The footer shows a 10% tax share, item count, total,
 * reduction, cash, card, change and memo, each labelled by a setting that falls back to a built-in
 * default. The inherited order, orderItems and formatPrice supply the values.
 */
package com.brivofen.pos.receipt.ticket;

import android.view.Gravity;

import com.brivofen.api.bean.TicketItemBean;
import com.brivofen.api.bean.TicketViewType;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.printer.esc.PaperSize;

import java.util.ArrayList;
import java.util.List;

public final class TemplateTicket extends TicketPrinter {


    public TemplateTicket(PaperSize size, Order order, List<TicketItemBean> orderItems) {
        super(size, order, orderItems);
    }

    @Override
    protected final void buildHeader() {
        // A new list is created on every call, so repeated builds do not accumulate rows.
        headerItems = new ArrayList<TicketItemBean>();
        String company = SettingHelper.getSettingValue("PosTicketCompanyName", "");
        String address = SettingHelper.getSettingValue("PosTicketCompanyAddress", "");
        String pointOfContact = SettingHelper.getSettingValue("PosTicketContact", "");
        String phoneNumber = SettingHelper.getSettingValue("PosTicketPhone", "");
        String sub = SettingHelper.getSettingValue("PosTicketWelcome", "");
        String ticketNO = SettingHelper.getSettingValue("PosTicketNO", "");
        // Each company setting adds a centered row only when it is non-empty. The company name is
        // a bold HEAD row and the others are plain TEXT rows.
        if(!StringUtils.isEmpty(company)){
            headerItems.add(new TicketItemBean(TicketViewType.HEAD.ordinal(), Gravity.CENTER,true,company));
        }
        if(!StringUtils.isEmpty(address)){
            headerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.CENTER,false,address));

        }
        if(!StringUtils.isEmpty(pointOfContact)){
            headerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.CENTER,false,pointOfContact));
        }
        if(!StringUtils.isEmpty(phoneNumber)){
            headerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.CENTER,false,phoneNumber));
        }
        if(!StringUtils.isEmpty(sub)){
            headerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.CENTER,false,sub));
        }
        // This variable first holds the current time, which is printed as its own left-aligned
        // row, and is then reused for the number.
        String orderNo = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        headerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.LEFT,false,orderNo));


        // The order number is preferred; when it is empty, the ticket number is used instead.
        if (order != null && !StringUtils.isEmpty(order.orderNo) ){
            orderNo = order.orderNo;
        }else{
            orderNo = order.ticketNo;
        }
        if(!StringUtils.isEmpty(ticketNO)){
            // Example: PosTicketNO "No" and order number 1001 give "No：1001", with a full-width
            // colon.
            orderNo = ticketNO+"："+ orderNo;
        }

        String username = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");

        // A TEXT_TWO row pairs the number with the login_account preference, which is an empty
        // string when unset.
        headerItems.add(new TicketItemBean(TicketViewType.TEXT_TWO.ordinal(), Gravity.LEFT,false,orderNo,username));

        // The separator before the items is added only when there are items.
        if(!ListUtils.isEmpty(orderItems)){
            headerItems.add(new TicketItemBean(TicketViewType.LINE.ordinal()));
        }
    }

    @Override
    protected final void buildFooter() {
        footerItems = new ArrayList<TicketItemBean>();

        if (!ListUtils.isEmpty(orderItems)) {
            footerItems.add(new TicketItemBean(TicketViewType.LINE.ordinal()));
            // Tax share of a gross total that includes 10% tax. For example, a total of 11.00
            // gives 11.00 − 10.00 = 1.00, formatted to two decimals.
            double mwst_10 = order.total - (order.total / 1.1);
            double rslt = mwst_10;
            String text =  "A=MWST 10% "+ MoneyFormat.formatDigit(rslt,2);
            footerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.RIGHT,false,text));
        }

        String subItems = SettingHelper.getSettingValue("PosTicketSubItems", "");
        // The count is the number of list entries, not the summed quantities, and it prints 0 when
        // there are no items.
        if (!StringUtils.isEmpty(subItems)) {
            int count = 0;
            if (!ListUtils.isEmpty(orderItems)) {
                count = orderItems.size();
            }
            String itemSize = subItems + "：" + count;
            footerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.RIGHT,false,itemSize));
        }
        String total_txt = SettingHelper.getSettingValue("PosTicketTotal", "");
        // An empty setting falls back to the built-in label; the same pattern applies to each
        // labelled row below.
        if (StringUtils.isEmpty(total_txt)) {
            total_txt = "总额";
        }
        String total = total_txt + "：" + formatPrice(order.currency, order.total);
        footerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.RIGHT,false,total));
        // The reduction row appears whenever wipedChange is nonzero, so negative values print too.
        if (order.wipedChange != 0) {
            String wipedChange_txt = SettingHelper.getSettingValue("PosTicketWipedChange", "");
            if (StringUtils.isEmpty(wipedChange_txt)) {
                wipedChange_txt = "减免";
            }
            String wipedChange = wipedChange_txt + "：" + formatPrice(order.currency, order.wipedChange);
            footerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.RIGHT,false,wipedChange));

        }

        // The cash and card rows each appear only when their amount is positive.
        if (order.finPay > 0) {
            String cash_txt = SettingHelper.getSettingValue("PosTicketCash", "");
            if (StringUtils.isEmpty(cash_txt)) {
                cash_txt = "现金";
            }
            String cash = cash_txt + "：" + formatPrice(order.currency, order.finPay);
            footerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.RIGHT,false,cash));
        }
        if (order.cardPay > 0) {
            String card_txt = SettingHelper.getSettingValue("PosTicketCard", "");
            if (StringUtils.isEmpty(card_txt)) {
                card_txt = "刷卡";
            }
            String card = card_txt + "：" + formatPrice(order.currency, order.cardPay);
            footerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.RIGHT,false,card));
        }
        String change_txt = SettingHelper.getSettingValue("PosTicketChange", "");
        if (StringUtils.isEmpty(change_txt)) {
            change_txt = "找零";
        }
        // The change row is always added, even when the change is zero.
        String change = change_txt + "：" + formatPrice(order.currency, order.changerCur);
        footerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.RIGHT,false,change));
        if (!StringUtils.isEmpty(order.memo)) {
            String memo_txt = SettingHelper.getSettingValue("PosTicketMemo", "");
            if (StringUtils.isEmpty(memo_txt)) {
                memo_txt = "备注";
            }
            String memo = memo_txt + "：" + order.memo;
            footerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.RIGHT,false,memo));
        }
        // A closing separator is always added, followed by the optional centered PosTicketEnd
        // text.
        footerItems.add(new TicketItemBean(TicketViewType.LINE.ordinal()));
        String end = SettingHelper.getSettingValue("PosTicketEnd", "");
        if(!StringUtils.isEmpty(end)){
            footerItems.add(new TicketItemBean(TicketViewType.TEXT.ordinal(), Gravity.CENTER,false,end));
        }
    }
}
