/*
 * Records cash taken out at a shift change when the money-input dialog is confirmed. It updates
 * the fragment's shared lastCashFlow with a negative amount, the new drawer total, the shift type
 * and a memo, then saves it through CashboxFragment.saveCheckCashFlow. Empty input, ".", and
 * amounts of zero or less are ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Dialog;

import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.dialog.MoneyInputCallback;

final class CashboxShiftInputListener implements MoneyInputCallback {

    final CashboxFragment fragment;

    CashboxShiftInputListener(final CashboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInputConfirmed(Dialog dialog, String value) {
        if(!StringUtils.isEmpty(value) && !value.equals(".")){
            double money = Double.parseDouble(StringUtils.isEmpty(value)?"0":value);
            if(money <= 0){
                return;
            }
            // The amount is stored negated so that adding it lowers the drawer total. For example,
            // with cashAmount 100 and input "30", money becomes -30, lastCash becomes 100 and
            // cashAmount becomes 70.
            fragment.lastCashFlow.money = -money;
            // This must run before the next line changes cashAmount, or lastCash would hold the
            // reduced total.
            fragment.lastCashFlow.lastCash = fragment.lastCashFlow.cashAmount;
            fragment.lastCashFlow.cashAmount += fragment.lastCashFlow.money;
            fragment.lastCashFlow.type = CashFlowTypeEnum.Shift.ordinal();
            fragment.lastCashFlow.memo = fragment.getString(R.string.cash_box_shift_take_cash);
            CashboxFragment.saveCheckCashFlow(fragment, fragment.lastCashFlow);
        }
    }
}
