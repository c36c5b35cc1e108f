/*
 * On cancel, parses the amount field, negates it and passes it with the memo text to onCancel,
 * then dismisses if autoDismiss is set. Example: "30" becomes -30.0.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * 取消点击事件
 */

final class DrawerCancelClickListener implements View.OnClickListener {
    final DrawerDialog dialog;

    DrawerCancelClickListener(DrawerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        //回调函数，金额取负
        if (dialog.callback != null) {
            dialog.callback.onCancel(-DrawerDialog.extractInputAmount(dialog.amountInput.getText().toString()),
                    dialog.memoInput.getText().toString());
        }
        if (dialog.autoDismiss) {
            dialog.dismissAndHideKeyboard();
        }
    }
}
