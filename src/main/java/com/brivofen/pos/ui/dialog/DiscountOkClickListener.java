/*
 * On OK, passes the signed value from getInputValue to onConfirmWithFlag with isAdditional false,
 * then closes unless auto-dismiss was disabled. Example: sign "-" with field "5" sends "-5".
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * 确认按钮点击：回调带符号的输入值，并按需关闭对话框
 */

final class DiscountOkClickListener implements View.OnClickListener {
    final DiscountDialog dialog;

    DiscountOkClickListener(DiscountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onConfirmWithFlag(dialog.getInputValue(), false);
        }
        //操作完成之后是否自动关闭对话框
        if (dialog.autoDismiss) {
            dialog.dismissAndHideKeyboard();
        }
    }
}
