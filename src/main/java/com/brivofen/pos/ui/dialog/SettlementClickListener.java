/*
 * Click handler bound to one BalanceDialogFragment that forwards each click to confirmSettlement.
 * The clicked view is ignored.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

final class SettlementClickListener implements View.OnClickListener {
    private final BalanceDialogFragment dialog;

    SettlementClickListener(BalanceDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        //调用确认配平函数
        dialog.confirmSettlement();
    }
}
