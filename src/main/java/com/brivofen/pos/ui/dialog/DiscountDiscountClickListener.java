/*
 * Reports a press of the discount button: onConfirm gets the button's text with "?" appended and
 * the raw field text without the sign. The dialog then closes if autoDismiss is set.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * 折扣按钮的点击事件
 */

final class DiscountDiscountClickListener implements View.OnClickListener {
    final DiscountDialog dialog;

    DiscountDiscountClickListener(DiscountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        //是否设置了回调
        if (dialog.callback != null) {
            dialog.callback.onConfirm(
                    //按钮名称传过去
                    dialog.discountButton.getText().toString() + "?",
                    dialog.inputField.getText().toString());
        }
        //是否自动关闭
        if (dialog.autoDismiss) {
            dialog.dismissAndHideKeyboard();
        }
    }
}
