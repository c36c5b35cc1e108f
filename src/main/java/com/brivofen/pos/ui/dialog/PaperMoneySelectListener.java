/*
 * Forwards each banknote tap from the adapter to the fragment, passing on whether the amount is
 * added or taken away.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos2.bean.PaperMoney;
import com.brivofen.pos2.ui.adapter.PaperMoneyAdapter;

final class PaperMoneySelectListener implements PaperMoneyAdapter.OnItemClickListener {
    final BalanceDialogFragment fragment;

    PaperMoneySelectListener(BalanceDialogFragment dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onSelect(int position, PaperMoney item, boolean isAdd) {
        fragment.addPaperMoney(item.money, isAdd);
    }
}
