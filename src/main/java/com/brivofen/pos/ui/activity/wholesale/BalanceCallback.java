/*
 * Takes the reduction map computed for a checkout amount and opens the settlement dialog with it.
 * The constructor keeps the amount, ticket number, desk label and coupons from the call that
 * started the request. _onNext then builds the dialog from these plus the activity's order number,
 * member id, desk id and customer, and attaches the pay callbacks. It applies whichever reduction
 * entries the map holds and shows the dialog.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.ui.dialog.BalanceDialogFragment;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据加载完成
 */
final class BalanceCallback extends ApiSubscriber {
    final SaleActivityCallbacks outer;
    /**
     * 结算总金额
     */
    final String amount;
    /**
     * 用户优惠券集合
     */
    final List coupons;
    /**
     * 桌位编号
     */
    final String deskLabel;
    /**
     * 订单号
     */
    final String ticketNo;

    /**
     * 获取结算金额，订单号，桌号
     */
    BalanceCallback(SaleActivityCallbacks saleActivityCallbacks, Context context, String amount, String ticketNo, String deskLabel, List coupons) {
        super(context);
        this.outer = saleActivityCallbacks;
        this.amount = amount;
        this.ticketNo = ticketNo;
        this.deskLabel = deskLabel;
        this.coupons = coupons;
    }

    @Override
    protected final void _onNext(Object obj, int i) {
        Map map = (Map) obj;
        if (this.outer.activity.isFinishing()) {
            return;
        }
        this.outer.activity.balanceDialog = BalanceDialogFragment.newInstance(this.amount, this.ticketNo, this.outer.activity.orderNo, this.outer.activity.vipId, this.outer.activity.deskId, this.deskLabel, this.outer.activity.customer);
        this.outer.activity.balanceDialog.setCoupons(this.coupons);
        this.outer.activity.balanceDialog.setPrintCallback(new BalanceDialogCallbacks(this));
        // ReductionCalculator returns null when coupons were passed or its computation threw, so
        // in those cases the dialog opens with no reduction entries set.
        if (map != null) {
            if (map.containsKey("selectedIds")) {
                this.outer.activity.balanceDialog.setSaleReductionIds((Set) map.get("selectedIds"));
            }
            if (map.containsKey("reductions")) {
                this.outer.activity.balanceDialog.setSaleReductions((List) map.get("reductions"));
            }
            if (map.containsKey("reduction")) {
                this.outer.activity.balanceDialog.setSaleReduction(((Double) map.get("reduction")).doubleValue());
            }
        }
        this.outer.activity.balanceDialog.show(this.outer.activity.getSupportFragmentManager(), "balance");
        if (this.outer.activity.frontDisplay != null) {
            // The payable order is read only after the dialog is fully configured and shown, and
            // it is sent to the front display only when one exists.
            Order payableOrder = this.outer.activity.balanceDialog.getPayableOrder();
            this.outer.activity.frontDisplay.showPayResult(payableOrder);
        }
    }

    /**
     * This override is empty, so a failed computation opens no dialog.
     */
    @Override
    protected final void _onError(String str) {
    }
}
