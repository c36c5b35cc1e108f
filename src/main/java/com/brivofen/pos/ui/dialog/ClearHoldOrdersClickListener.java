/*
 * Click handler for clearing all held orders in HoldOrderSysDialogFragment. When authRequired is
 * false, it shows a confirmation dialog whose ClearConfirmClickListener clears the orders.
 * Otherwise AuthHelper authorizes first, and ClearAuthCallback clears only on success.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.AuthHelper;

final class ClearHoldOrdersClickListener implements View.OnClickListener {
    final HoldOrderSysDialogFragment fragment;

    ClearHoldOrdersClickListener(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Both paths end in fragment.clearOrders(); the flag only decides whether a confirmation
        // dialog or an authorization step guards that call.
        if (!this.fragment.authRequired) {
            AlertDialog2 dialog;
            (dialog = AlertDialog2.createConfirm(this.fragment.getActivity(), this.fragment.getString(R.string.confirm_clear), new ClearConfirmClickListener(this))).styleButton(2);
            dialog.setIcon(R.mipmap.k_tips_32);
            dialog.show();
        } else {
            (new AuthHelper()).authorize(this.fragment.getActivity(), this.fragment.helper, this.fragment.authRequired, new ClearAuthCallback(this));
        }
    }
}
