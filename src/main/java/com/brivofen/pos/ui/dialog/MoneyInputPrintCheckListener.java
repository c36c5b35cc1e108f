/*
 * Saves the print-merchant checkbox state to app preferences on each toggle. It uses the same key
 * that MoneyInputDialog reads when it shows the option, so the choice carries over to the next
 * dialog.
 */
package com.brivofen.pos.ui.dialog;

import android.widget.CompoundButton;

import com.brivofen.pos.global.KFTApplication;

final class MoneyInputPrintCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MoneyInputDialog dialog;

    MoneyInputPrintCheckListener(MoneyInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        KFTApplication.getInstance()
                .appPrefs()
                .put("VoucherPrintMerchant_v2", isChecked)
                .commit();
    }
}
