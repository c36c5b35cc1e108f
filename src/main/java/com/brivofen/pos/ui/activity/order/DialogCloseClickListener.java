/*
 * Click handler that closes its dialog through OrderListActivity.dismissFilterDialog. The clicked
 * view is ignored.
 */
package com.brivofen.pos.ui.activity.order;

import android.app.Dialog;
import android.view.View;

final class DialogCloseClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DialogCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        OrderListActivity.dismissFilterDialog(dialog);
    }
}
