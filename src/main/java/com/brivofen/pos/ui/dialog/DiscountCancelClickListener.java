/*
 * Dismisses the discount dialog and hides the soft keyboard; no callback runs, and autoDismiss
 * does not apply.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

/**
 * 取消点击事件，关闭对话框
 */

final class DiscountCancelClickListener implements View.OnClickListener {
    final DiscountDialog dialog;

    DiscountCancelClickListener(DiscountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismissAndHideKeyboard();
    }
}
