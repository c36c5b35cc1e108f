/*
 * Runs after the user confirms the tax number for a fiscal receipt. It saves the number in the app
 * preferences, checks the exchange-rate settings, and then prints the order. The global
 * NewSerialPort flag, true by default, picks the path: either a FiscalReceipt handed to the
 * presenter, or an amount handed to OrderActivity.printHuTax.
 */
package com.brivofen.pos.ui.activity.order;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.dialog.OnConfirmListener;
import com.priratix.meal.fiscal2.FiscalReceipt;

final class FiscalPrintConfirmListener implements OnConfirmListener {
    final OrderActivity activity;
    final Order order;

    FiscalPrintConfirmListener(final OrderActivity activity, final Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public final void onConfirmClick(final String spNip) {
        // An empty or null tax number is stored as an empty string. The commit happens even when
        // order is null.
        activity.appPrefs.put("PlNIP_v2", StringUtils.isEmpty(spNip) ? "" : spNip).commit();
        if (order != null) {
            // With conversion on, a rate that is zero or negative on either side stops printing
            // with a toast.
            if (activity.exchangeRateEnabled && (activity.secondExchangeRate <= 0 || activity.baseExchangeRate <= 0)) {
                ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.currency_exchange));
                return;
            }
            if (PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("NewSerialPort", true)) {
                FiscalReceipt receipt = new FiscalReceipt();
                receipt.useRatio = activity.exchangeRateEnabled;
                receipt.amountScale = activity.secondCurrencyDecimals;
                receipt.ratioMultiplier = activity.secondExchangeRate;
                receipt.ratioDivisor = activity.baseExchangeRate;
                receipt.taxId = spNip;
                receipt.roundingStep = order.total;
                receipt.customerName = order.orderNo;
                activity.mPresenter.printFiscal_PL(activity.mActivity, receipt);
            } else {
                double amount = order.total;
                // On this path the total is converted only when conversion is on. Otherwise the
                // raw order total is printed.
                if (activity.exchangeRateEnabled) {
                    amount = OrderActivity.convertAmount(order.total, activity.secondExchangeRate, activity.baseExchangeRate,
                            activity.secondCurrencyDecimals);
                }
                OrderActivity.printHuTax(activity, amount, spNip);
            }
        }
    }
}
