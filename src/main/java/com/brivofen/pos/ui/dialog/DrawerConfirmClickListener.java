/*
 * On OK, converts the amount field with extractInputAmount, so "" or "." arrive as 0, and passes
 * it with the memo to onConfirm. The dialog then closes if autoDismiss is set.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * 该类表示钱柜对话框确认回调实现
 */

final class DrawerConfirmClickListener implements View.OnClickListener {
    final DrawerDialog dialog;

    DrawerConfirmClickListener(DrawerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        //回调
        if (dialog.callback != null) {
            dialog.callback.onConfirm(DrawerDialog.extractInputAmount(dialog.amountInput.getText().toString()),
                    dialog.memoInput.getText().toString());
        }
        //是否自动关闭
        if (dialog.autoDismiss) {
            dialog.dismissAndHideKeyboard();
        }
    }
}
