/*
 * Records a cash-flow entry for a settled order and updates product sales data, as an Rx mapping
 * step that ignores its input and returns the inserted CashFlow or null. The amount is finPay
 * minus changerCur. The memo is the cash settlement text for cash orders; for other pay types it
 * is that text, a plus sign and the pay type's name.
 */
package com.brivofen.pos.ui.dialog;

import rx.functions.Func1;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.ProductHelper;

final class CashFlowAction implements Func1 {
    final Order order;
    final BalanceDialogFragment fragment;

    CashFlowAction(BalanceDialogFragment fragment, Order order) {
        this.fragment = fragment;
        this.order = order;
    }

    private CashFlow createCashFlow() {
        String memo;
        CashFlow cashFlow = null;
        // Net amount kept, e.g. finPay 100 with changerCur 20 gives 80; a net of zero skips the
        // insert and the step returns null.
        double balance = this.order.finPay - this.order.changerCur;
        if (balance != 0.0d) {
            if (this.order.payType == PayTypeEnum.Cash.ordinal()) {
                memo = this.fragment.getString(R.string.settlement_cash);
            } else {
                balance = this.order.finPay - this.order.changerCur;
                memo = this.fragment.getString(R.string.settlement_cash) + "+";
                if (this.order.payType == PayTypeEnum.Debit.ordinal()) {
                    memo = memo + this.fragment.getString(R.string.pay_debit_card);
                } else if (this.order.payType == PayTypeEnum.Credit.ordinal()) {
                    memo = memo + this.fragment.getString(R.string.pay_credit_card);
                } else if (this.order.payType == PayTypeEnum.VipCard.ordinal()) {
                    memo = memo + this.fragment.getString(R.string.pay_vip_card);
                } else if (this.order.payType == PayTypeEnum.AliPay.ordinal()) {
                    memo = memo + this.fragment.getString(R.string.pay_alipay);
                } else if (this.order.payType == PayTypeEnum.WXPay.ordinal()) {
                    memo = memo + this.fragment.getString(R.string.pay_wxpay);
                }
            }
            // A pay type outside the listed ones leaves the memo as the cash text with a trailing
            // plus sign.
            cashFlow = OrderDBHelper.getInstance().insertCashFlow(null, this.order.orderNo, this.order.payType, balance, this.order.currency, this.order.currencyId, memo);
        }
        // Items are re-read from the stored order detail, and this runs even when no cash flow was
        // inserted, so display indexes and sales records follow every settled order.
        Order orderDetail = OrderDBHelper.getInstance().getOrderDetail(this.order.orderNo);
        ProductHelper.getInstance().incrementDisplayIndex(orderDetail.items);
        // A failure while recording sales is only logged, so the cash flow is still returned.
        try {
            ProductHelper.getInstance().recordSales(orderDetail.items);
        } catch (Exception e) {
            Logger.e("BalanceDialogFragment", e.getMessage());
        }
        return cashFlow;
    }

    @Override
    public final Object call(Object from) {
        return createCashFlow();
    }
}
