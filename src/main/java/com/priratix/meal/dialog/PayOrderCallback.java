/*
 * Handles the result of a settlement request from the pay dialog. A successful OrderResult marks
 * the dialog paid, shows a success toast with currency and amount, locks the pay button as settled
 * and prints. A failed one goes to _onError, which wraps the message in ErrData for the toast. The
 * dialog's mode decides where the amount comes from: MODE_ORDER uses the existing saleOrder, while
 * any other mode stores the returned order on the dialog and uploads it by order number when the
 * network is available.
 */
package com.priratix.meal.dialog;

import android.content.Context;

import com.brivofen.api.bean.OrderResult;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.widget.TradeToast;

final class PayOrderCallback extends ApiSubscriber {

    final PayDialog dialog;

    PayOrderCallback(PayDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override protected void _onError(String errMsg) {
        ToastUtil.getInstance()
                .showToast(dialog.getActivity(), new ErrData(errMsg));
    }

    @SuppressWarnings("unchecked") @Override protected void _onNext(Object value, int lastResult) {
        OrderResult orderResult = (OrderResult) value;
        if (orderResult.success) {
            PayDialog.markPaid(dialog);
            // In MODE_ORDER the amount uses the sale order's own currency name and decimals.
            if (dialog.mode == PayDialog.MODE_ORDER) {
                int decimals = dialog.saleOrder.currency.decimals;
                String symbol = dialog.saleOrder.currency.name;
                String info = symbol + " " + MoneyFormat.formatDigitToStr(
                        dialog.saleOrder.totalPrice, decimals);
                TradeToast.showSuccessToast(dialog.getContext(),
                        info,
                        dialog.getActivity()
                                .getString(
                                        R.string.settlement_trade_successful));
                dialog.payButton.setText(R.string.settled);
                dialog.payButton.setEnabled(false);
                PayDialog.printAfterPay(dialog);
            } else {
                // The returned order replaces dialog.order before formatting, and its amount uses
                // the dialog's currencyDecimals.
                Order order = orderResult.order;
                dialog.order = order;
                String info = order.currency + " " + MoneyFormat.formatDigitToStr(
                        order.totalPayable, dialog.currencyDecimals);
                TradeToast.showSuccessToast(dialog.getContext(),
                        info,
                        dialog.getActivity()
                                .getString(
                                        R.string.settlement_trade_successful));
                PayDialog.markPaid(dialog);
                dialog.payButton.setText(R.string.settled);
                dialog.payButton.setEnabled(false);
                PayDialog.printAfterPay(dialog);

                // The upload is skipped while offline.
                if (NetUtil.isNetworkAvailable(dialog.getActivity())) {
                    KFTApplication.getInstance()
                            .uploadPaidOrder(order.orderNo);
                }
            }
        } else {
            _onError(orderResult.errMsg);
        }
    }
}
