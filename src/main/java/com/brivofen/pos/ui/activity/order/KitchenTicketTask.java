/*
 * Rx mapping step that builds and prints a kitchen ticket for one order. It reads the feed,
 * auto-cut and ticket-number settings and loads the order's ticket items from the database. It
 * then builds ESC commands with EscTicketBuilder and hands the buffer to the activity's printer.
 * The input value is ignored and an empty list is returned.
 */
package com.brivofen.pos.ui.activity.order;

import android.util.Log;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.receipt.ticket.EscTicketBuilder;
import com.torravo.command.EscCommand;

import java.util.ArrayList;
import java.util.List;

final class KitchenTicketTask implements rx.functions.Func1 {
    final OrderActivity activity;
    final Order order;

    KitchenTicketTask(final OrderActivity activity, final Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public Object call(final Object value) {
        KFTApplication.getInstance().getSettings();
        // parseInt throws NumberFormatException if the stored setting text is not an integer.
        int printFeedPager = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        KFTApplication.getInstance().getSettings();
        final boolean cutPager = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        Log.e("OrderActivity", "ddddd=cutPager=" + cutPager);
        List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
        final String title = activity.mActivity.getString(R.string.kitchen_ticket);
        KFTApplication.getInstance().getSettings();
        String txtTicketNumber = SettingHelper.getSettingValue("PosTicketNO", "");
        // An empty prefix falls back to "NO.", so order X is labelled "NO.:X".
        if (StringUtils.isEmpty(txtTicketNumber)) {
            txtTicketNumber = "NO.";
        }
        final String ticketNumber = txtTicketNumber + ":" + order.orderNo;
        final String loginAccount = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        EscTicketBuilder builder2 = new EscTicketBuilder();
        builder2.setOrderItems(orderItems);
        // The builder receives the feed setting plus 4. With the default of 2 it gets 6.
        EscCommand esc = builder2.buildEscTicket(KFTApplication.getConf().mPrintAreaWidth, activity.showTitleMode, order, title, loginAccount, ticketNumber, printFeedPager + 4, cutPager);
        activity.printData(esc.getBuffer());
        Log.e("OrderActivity", "ddddd=cutPager111=" + cutPager);
        return new ArrayList<>();
    }

}
