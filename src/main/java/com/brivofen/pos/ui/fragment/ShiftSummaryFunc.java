package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.SaleBean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.OrderDBHelper;

import java.util.List;

import rx.functions.Func1;

/**
 * Builds the overview list: the stored sales with a summary row inserted first.
 */
final class ShiftSummaryFunc implements Func1 {
    final ShiftLogFragment fragment;

    ShiftSummaryFunc(ShiftLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object object) {
        // Get summary data.
        List<SaleBean> totalBean = OrderDBHelper.getInstance().getSaleShift();

        // Create shift summary knot.
        SaleBean selectedBean = new SaleBean();
        selectedBean.SaleName = fragment.getString(R.string.shift_summary);
        // Counters are reset before summing so that a previous run does not carry over when there
        // are no sales.
        fragment.selectedIndex = 0;
        fragment.detailIndex = 0;

        // If there is any knot, summary them.
        if (ListUtils.isEmpty(totalBean) == false) {
            // Currency of sales
            String currency = totalBean.get(0).Currency;

            // Number of sales
            fragment.selectedIndex = totalBean.size();

            // Order quantity.
            int number = 0;

            // Accept cash amount.
            double cash = 0.0;

            // Total amount.
            double total = 0.0;

            // Get summary data.
            for (int i = 0; i < totalBean.size(); i++) {
                // Example: two sales with Number 3 and 2 and Total 10 and 5 give Number 5, Total
                // 15 and selectedIndex 2.
                number = number + totalBean.get(i).Number;
                total = total + totalBean.get(i).Total;
                cash = cash + totalBean.get(i).ReceiptCash;
            }

            // Apply summary data.
            fragment.detailIndex = number;
            selectedBean.Number = number;
            selectedBean.Total = total;
            selectedBean.ReceiptCash = cash;
            selectedBean.Currency = currency;
        }

        // Add summary bean at the top.
        totalBean.add(0, selectedBean);
        return totalBean;
    }
}
