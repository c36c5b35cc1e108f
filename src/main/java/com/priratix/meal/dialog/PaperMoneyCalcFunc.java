/*
 * Rx mapping step that splits the cash amount entered in the pay dialog into counts per paper
 * money value and stores them on the paper adapter. The input object is ignored and null is
 * returned.
 */
package com.priratix.meal.dialog;

import com.brivofen.api.bean.PayModeBean;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.pos2.bean.PaperMoney;
import rx.functions.Func1;

import java.util.HashMap;
import java.util.Map;

final class PaperMoneyCalcFunc implements Func1 {

    final PayDialog dialog;

    PaperMoneyCalcFunc(PayDialog dialog) {
        this.dialog = dialog;
    }

    @SuppressWarnings("unchecked") @Override public Object call(Object o) {
        double cashInput = 0D;

        // Only the first pay mode whose PayId equals the Cash ordinal counts; with none, cashInput
        // stays 0.
        for (PayModeBean modeBean : dialog.payInputAdapter.getData()) {
            if (modeBean.PayId == PayTypeEnum.Cash.ordinal()) {
                cashInput = modeBean.input;
                break;
            }
        }

        // Split the cash input into a count per paper money value, in list order.
        Map<Integer, Integer> map = new HashMap<>();
        // Example: 175 with values 100, 50, 20 and 5 gives one of each and stops once the
        // remainder reaches 0. Zero or negative cash leaves the map empty.
        if (cashInput > 0D) {

            double rest = cashInput;
            for (PaperMoney p : dialog.paperAdapter.getData()) {
                int count = (int) (rest / p.money);
                if (count > 0) {
                    map.put(p.money, count);
                }
                rest = rest % p.money;
                if (!(rest > 0D)) {
                    break;
                }
            }
        }
        // An empty map is still passed to the adapter.
        dialog.paperAdapter.setCounts(map);
        return null;
    }
}
