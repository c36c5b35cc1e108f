/*
 * Adds the amount typed into the fragment's paper money field; only amounts above zero are used.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;


final class PaperMoneyClickListener implements View.OnClickListener {
    final BalanceDialogFragment fragment;

    PaperMoneyClickListener(BalanceDialogFragment balanceDialogFragment) {
        fragment = balanceDialogFragment;
    }

    public final void onClick(View v) {
        double amount = BalanceDialogFragment.parseEditAmount(fragment.paperMoneyInput);
        if (amount > 0) {
            // paperMoneyCounts maps an amount to a position in the adapter's data. For a known
            // amount, that row's page count is raised by one before addPaperMoney runs.
            if (fragment.paperMoneyCounts.containsKey(amount)) {
                int count = fragment.paperMoneyCounts.get(amount);
                fragment.paperMoneyAdapter.getData().get(count).page++;
                fragment.paperMoneyAdapter.notifyDataSetChanged();
            }

            fragment.addPaperMoney(amount, true);
            // Clearing the field means the next click needs a fresh entry.
            fragment.paperMoneyInput.getText().clear();
        }
    }
}
