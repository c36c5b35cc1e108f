/*
 * Reacts to order actions and selections from DeskActivity's order list. A selection stores the
 * order on the activity, derives a price factor from its wiped reduction and shows the order's
 * extra info. On first use it then creates the right-hand OrderItemFragment and attaches it; after
 * that it updates the existing fragment with the new order and price parameters.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.fragment.OrderActionListener;
import com.brivofen.pos.ui.fragment.OrderItemFragment;

final class DeskOrderCallback implements OrderActionListener
{
    final DeskActivity activity;
    
    DeskOrderCallback(final DeskActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onOrderAction(final Order currentOrder) {
        this.activity.currentOrder = currentOrder;
    }
    
    @Override
    public void onOrderSelected(final Order currentOrder) {
        this.activity.currentOrder = currentOrder;
        // The factor is the share of the total left after the wiped reduction, formatted to 5
        // digits; e.g. a reduction of 2.0 on a total of 50.0 gives 1 - 0.04 = 0.96.
        double formatDigit;
        if (currentOrder.wipedReduction > 0.0) {
            formatDigit = 1.0 - MoneyFormat.formatDigit(currentOrder.wipedReduction / currentOrder.total, 5);
        }
        else {
            // With no reduction the factor is 1.0, so prices pass through unchanged.
            formatDigit = 1.0;
        }
        this.activity.showOrderMore(currentOrder);
        // The fragment is created once and reused; later selections only swap the order number and
        // price parameters.
        if (this.activity.orderItemFragment == null) {
            this.activity.orderItemFragment = OrderItemFragment.newInstance(currentOrder.orderNo);
            this.activity.orderItemFragment.setPriceParams(currentOrder.currency, currentOrder.currencyDecimals, formatDigit);
            this.activity.orderItemFragment.setUserVisibleHint(true);
            this.activity.orderItemFragment.setTitleMode(this.activity.showTitleMode);
            // The new fragment is placed into the frame_right container.
            this.activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_right, this.activity.orderItemFragment).commit();
        }
        else {
            this.activity.orderItemFragment.setPriceParams(currentOrder.currency, currentOrder.currencyDecimals, formatDigit);
            this.activity.orderItemFragment.setOrderNo(currentOrder.orderNo);
        }
        // The single-print button shows once an order is selected.
        this.activity.btnPrintSingle.setVisibility(View.VISIBLE);
    }
}
