/*
 * Turns an amount paid in a chosen currency into a cash order and settles it. Input that is empty
 * or a lone "." is ignored. An amount below the required one is rejected with a toast. Otherwise
 * an order is built from the fragment's final payable figure and tagged with the currency's id,
 * name, code, decimals and exchange rate. It is then refreshed on the ticket and passed to settle.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;

import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos2.ui.dialog.OnConfirmListener;

final class CurrencyPaymentListener implements OnConfirmListener {
    final BalanceDialogFragment fragment;
    final double amount;
    final CurrencyItem currency;

    CurrencyPaymentListener(BalanceDialogFragment fragment, double amount, CurrencyItem currency) {
        this.fragment = fragment;
        this.amount = amount;
        this.currency = currency;
    }

    @Override
    public final void onConfirm(Dialog dialog, String value) {
        // Double.parseDouble throws on a lone ".", so that input is dropped here without any
        // message.
        if (!StringUtils.isEmpty(value) && !value.equals(".")) {
            double paid = Double.parseDouble(StringUtils.isEmpty(value) ? "0" : value);
            // With amount 25.00, an entry of 20 shows the not-less-than-total toast, while 30 goes
            // on to build the order with finPay 30.
            if (paid < amount) {
                ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.settlement_not_less_total));
            } else {
                double total = BalanceDialogFragment.parseViewAmount(fragment.finalPayableView);
                Order order = fragment.buildOrder(total, false);
                order.payType = PayTypeEnum.Cash.ordinal();
                order.finPay = paid;
                order.totalPayable = total;
                order.paidCurrencyId = (int) currency.sid;
                order.paidCurrencyName = currency.name;
                order.paidCurrencyCode = currency.code;
                order.paidCurrencyDecimals = currency.decimals;
                order.paidCurrencyRate = currency.exchangeRate;

                fragment.refreshTicket(order);

                fragment.settle(order, fragment.printWithoutPay, dialog, null);
            }
        }
    }
}
