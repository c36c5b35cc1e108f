/*
 * Renders the order with the named template through TicketBitmapBuilder.buildForRegion and prints
 * the bitmap through the hosting activity. The mapped input is ignored and null is returned.
 */
package com.brivofen.pos.ui.dialog;

import rx.functions.Func1;
import android.graphics.Bitmap;

import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.receipt.TicketBitmapBuilder;
import com.brivofen.pos.ui.PrintTicketBaseActivity;

final class PrintBitmapCall implements Func1 {
    final BalanceDialogFragment fragment;
    final Order order;
    final String templateName;

    PrintBitmapCall(BalanceDialogFragment fragment, Order order, String templateName) {
        this.fragment = fragment;
        this.order = order;
        this.templateName = templateName;
    }

    public final Object call(Object bundle) {
        TicketBitmapBuilder builder = new TicketBitmapBuilder(fragment.getActivity());
        // The hosting activity must be a PrintTicketBaseActivity, or the cast on the next line
        // throws ClassCastException.
        Bitmap bitmap = builder.buildForRegion(order, templateName);
        ((PrintTicketBaseActivity) fragment.getActivity()).printImage(bitmap);

        return null;
    }
}
