/*
 * Rx mapping step that looks up the payment detail of one shift by an Integer id and turns it into
 * display rows of a label and a formatted amount. It emits an empty list when no detail is found.
 * Otherwise it emits at most a cash row and a bank card row, and each row is added only when its
 * amount is above zero.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.api.bean.DailyKnotItem;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.helper.SaleCurrency;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class ShiftPayDetailFunc implements Func1 {
    final ShiftLogFragment fragment;

    ShiftPayDetailFunc(ShiftLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object object) {
        Integer id = (Integer) object;

        // Get pay detail.
        DailyKnotBean payBean = OrderDBHelper.getInstance().getSaleShiftPayDetail(id);
        List<DailyKnotItem> list = new ArrayList<>();
        if (payBean != null) {
            String currency = payBean.Currency;
            // Cash is what remains of the paid total after wiped change and card payments: paid
            // 100, wiped 0.5 and card 30 give 69.5.
            double money = payBean.PaidOrderTotal - payBean.WipedChange - payBean.CardPay;
            if (money > 0) {
                list.add(new DailyKnotItem(fragment.getString(R.string.shift_pay_cash),
                                           SaleCurrency.getInstance().formatAmountWithSymbol(money,
                                                                                             currency),
                                           ""));
            }
            // Both rows use the currency of the detail record, and the third value of each row is
            // left empty.
            if (payBean.CardPay > 0) {
                list.add(new DailyKnotItem(fragment.getString(R.string.shift_pay_bank_card),
                                           SaleCurrency.getInstance().formatAmountWithSymbol(payBean
                                                                                                     .CardPay,
                                                                                             currency),
                                           ""));
            }
        }

        // Return result.
        return list;
    }
}
