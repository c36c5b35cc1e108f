/*
 * Records a cash count ("Check") entry for each currency after the user enters amounts in a
 * currency picker. For each item with a name and a value, the amount is parsed and written onto
 * the fragment's shared lastCashFlow, which is loaded from the database or newly made for that
 * currency. The result of addCashFlow is then collected. The collected flows update the selected
 * adapter row, are printed and refresh the views. If any value was entered, a per-server, per-day
 * flag is stored in shared preferences and data is reloaded.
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

final class CashCheckCallback implements CurrencySelectListener {
    final CashboxFragment cashBox;

    CashCheckCallback(CashboxFragment cashBox) {
        this.cashBox = cashBox;
    }

    @Override
    public final void onCurrencySelected(List<CurrencyItem> items) {
        List<CashFlow> cashFlows = new ArrayList<>();
        boolean isCash = false;
        // Only a list of more than one item is handled; a list of zero or one items does nothing.
        if (items.size() > 1) {
            for (CurrencyItem item : items) {
                if (!StringUtils.isEmpty(item.name) && !StringUtils.isEmpty(item.value)) {
                    String value = item.value;
                    // A lone "." is what a partly typed decimal looks like, so it is skipped
                    // rather than parsed, because Double.parseDouble(".") throws.
                    if (!StringUtils.isEmpty(value) && !value.equals(".")) {
                        isCash = true;
                        if (StringUtils.isEmpty(value)) {
                            value = "0";
                        }
                        double money = Double.parseDouble(value);
                        if (money > 0) {
                            cashBox.lastCashFlow = OrderDBHelper.getInstance().getLastCashFlow(item.name);
                            if (cashBox.lastCashFlow == null) {
                                cashBox.lastCashFlow = new CashFlow();
                                cashBox.lastCashFlow.currency = item.name;
                            }
                            // The count sets the cash directly: lastCash is zeroed and both money
                            // and cashAmount take the entered amount, so an entry of 120.5 gives
                            // money 120.5 and cashAmount 120.5.
                            cashBox.lastCashFlow.lastCash = 0.00;
                            cashBox.lastCashFlow.money = money;
                            cashBox.lastCashFlow.cashAmount = money;
                            cashBox.lastCashFlow.type = CashFlowTypeEnum.Check.ordinal();
                            cashBox.lastCashFlow.memo = cashBox.getString(R.string.cash_box_check_cash);
                            cashFlows.add(cashBox.addCashFlow(cashBox.lastCashFlow));
                        } else {
                            // A zero or negative amount returns at once, so flows already added in
                            // this loop are not printed and the daily flag is not stored.
                            return;
                        }
                    }
                }
            }
            if (cashFlows.size() > 0) {

                if (cashBox.currencyAdapter != null) {
                    // Only the first collected flow is shown in the selected adapter row.
                    cashBox.currencyAdapter.updateCurrency(cashBox.currencyAdapter.getSelectedPosition(), cashFlows.get(0));
                }

                //向服务器提交盘点数据
                CashboxFragment.printCashFlows(cashBox, cashFlows);
                cashBox.refreshCashViews();
                CashboxFragment.empty(); //清空
            }

            if (isCash) {
                // The key joins the login server with today's yyyy-MM-dd date, so the flag is
                // separate for each server and each day.
                String key = "DailyCashBox" + cashBox.loginServer + DateUtil.getCurDateStr("yyyy-MM-dd");
                cashBox.sharedPrefs.put(key, true).commit();
                cashBox.lazyFetchData();
            }
        }
    }
}
