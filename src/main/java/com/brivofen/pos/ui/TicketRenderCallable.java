/*
 * Rx mapping step that draws an order as a ticket bitmap in the given format and prints it through
 * the activity's mActivity. Its input is ignored. The result is activity.errorData, which is reset
 * to a fresh ErrData first and replaced by one carrying the exception message if building or
 * printing throws.
 */
package com.brivofen.pos.ui;

import android.graphics.Bitmap;

import com.brivofen.core.api.ErrData;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.receipt.TicketBitmapBuilder;

final class TicketRenderCallable implements rx.functions.Func1 {
    final PrintTicketBaseActivity activity;
    final Order order;
    final String format;

    TicketRenderCallable(PrintTicketBaseActivity activity, Order order, String format) {
        this.activity = activity;
        this.order = order;
        this.format = format;
    }

    private ErrData renderTicket() {
        activity.errorData = new ErrData();
        try {
            TicketBitmapBuilder builder = new TicketBitmapBuilder(activity.mActivity);
            Bitmap bitmap = builder.buildForRegion(order, format);
            ((PrintTicketBaseActivity) activity.mActivity).printImage(bitmap);
        } catch (Exception e) {
            activity.errorData = new ErrData(e.getMessage());
        }
        return activity.errorData;
    }

    @Override
    public final Object call(Object o) {
        return renderTicket();
    }
}
