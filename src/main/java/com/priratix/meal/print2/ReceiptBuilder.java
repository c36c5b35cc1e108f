package com.priratix.meal.print2;

import android.content.Context;

import com.brivofen.pos.dao.order.Order;

import java.util.List;

/**
 * Receipt template: subclasses build the header and footer lines for an Order, and buildLines
 * joins them in that order.
 */
public abstract class ReceiptBuilder {
    public Context context;

    public ReceiptBuilder(Context context) {
        this.context = context;
    }

    /**
     * 构建头部
     */
    public abstract List<PrintLine> buildHeaderLines(Order order);

    /**
     * 构建正文
     */
    public abstract List<PrintLine> buildFooterLines(Order order);


    public final List<PrintLine> buildLines(Order order) {
        // The footer is appended into the list that buildHeaderLines returned, so that list must
        // be mutable and is changed in place.
        List<PrintLine> lines = buildHeaderLines(order);
        lines.addAll(buildFooterLines(order));
        return lines;
    }
}
