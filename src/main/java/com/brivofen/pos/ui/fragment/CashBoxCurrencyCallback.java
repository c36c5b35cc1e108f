/*
 * Records a multi-currency cash put-in for CashboxFragment. For each entered amount, it loads the
 * latest cash flow for that currency from the order database, or starts a new one, and adds the
 * amount to the running cash total. It then records the flow through the fragment, prints the
 * recorded flows and refreshes the cash views. The fragment's lastCashFlow field is shared state
 * and holds the flow most recently processed. After a put-in, a preference flag for the login
 * server and today's date is stored and the fragment reloads its data.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.ui.dialog.CurrencySelectListener;

import java.util.ArrayList;
import java.util.List;

final class CashBoxCurrencyCallback implements CurrencySelectListener {
    final CashboxFragment fragment;

    CashBoxCurrencyCallback(CashboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCurrencySelected(List<CurrencyItem> list) {
        List cashFlows = new ArrayList<>();
        // Only a list with more than one entry is processed; a single entry or an empty list
        // leaves everything unchanged.
        if (list.size() > 1) {
            boolean putIn = false;
            for (CurrencyItem item : list) {
                if (!StringUtils.isEmpty(item.name) && !StringUtils.isEmpty(item.value)) {
                    String value = item.value;
                    if (!StringUtils.isEmpty(value) && !value.equals(".")) {
                        if (StringUtils.isEmpty(value)) {
                            value = "0";
                        }

                        double money = Double.parseDouble(value);
                        // A zero or negative amount ends the whole method, so flows recorded
                        // earlier in the loop are not printed and the daily flag is not stored.
                        if (money <= 0.0) {
                            return;
                        }
                        this.fragment.lastCashFlow = OrderDBHelper.getInstance().getLastCashFlow(item.name);
                        if (this.fragment.lastCashFlow == null) {
                            this.fragment.lastCashFlow = new CashFlow();
                            this.fragment.lastCashFlow.currency = item.name;
                        }

                        this.fragment.lastCashFlow.money = money;
                        // lastCash keeps the balance before this put-in, e.g. 200 in the box plus
                        // 50 entered gives lastCash 200 and cashAmount 250.
                        this.fragment.lastCashFlow.lastCash = this.fragment.lastCashFlow.cashAmount;
                        this.fragment.lastCashFlow.cashAmount += this.fragment.lastCashFlow.money;
                        this.fragment.lastCashFlow.type = CashFlowTypeEnum.PutIn.ordinal();
                        this.fragment.lastCashFlow.memo = this.fragment.getString(R.string.cash_box_put_in_cash);
                        cashFlows.add(this.fragment.addCashFlow(this.fragment.lastCashFlow));
                        putIn = true;
                    }
                }
            }

            if (cashFlows.size() > 0) {
                if (this.fragment.currencyAdapter != null) {
                    // Only the first recorded flow updates the currency row at the adapter's
                    // selected position.
                    this.fragment.currencyAdapter.updateCurrency(this.fragment.currencyAdapter.getSelectedPosition(), (CashFlow) cashFlows.get(0));
                }

                CashboxFragment.printCashFlows(this.fragment, cashFlows);
                this.fragment.refreshCashViews();
                CashboxFragment.empty();
            }

            // Remember that the daily cash box has been filled today
            if (putIn) {
                // The key combines the login server with the current date, so each new day gives a
                // new key.
                String key = "DailyCashBox" + this.fragment.loginServer + DateUtil.getCurDateStr("yyyy-MM-dd");
                this.fragment.sharedPrefs.put(key, true).commit();
                this.fragment.lazyFetchData();
            }
        }
    }
}
