package com.brivofen.pos.ui.dialog;

import android.view.View;

final class BalanceDialogCloseListener2 implements View.OnClickListener {
    private final BalanceDialogFragment dialog;

    BalanceDialogCloseListener2(BalanceDialogFragment dialog) {
        this.dialog = dialog;
    }

    /**
     * This click runs confirmSettlement, not a plain close.
     */
    @Override
    public final void onClick(View view) {
        //调用确认配平函数
        dialog.confirmSettlement();
    }
}
