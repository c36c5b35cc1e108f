/*
 * Asks the user to confirm emptying the current sale order, once an authorization check passes. A
 * valid result opens a confirm and cancel dialog wired to EmptyOrderConfirmListener and
 * EmptyOrderCancelListener. An invalid result shows nothing, and messages appear as toasts.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.LoginResultListener;

final class EmptyOrderCallback implements LoginResultListener {
    final SaleBoxFragment fragment;

    EmptyOrderCallback(SaleBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void showMessage(String msg) {
        ToastUtil.getInstance().showToast(this.fragment.getActivity(),msg);
    }

    @Override
    public final void onResult(boolean valid) {
        if (valid) {
            AlertDialog2 alertDialog2 = AlertDialog2.createWithButtonListeners(this.fragment.getActivity(),
                    this.fragment.getString(R.string.determine_empty),
                    this.fragment.getString(R.string.confirm),
                    this.fragment.getString(R.string.cancel),
                    new EmptyOrderConfirmListener(this), new EmptyOrderCancelListener(this));
            alertDialog2.styleButton(0);
            alertDialog2.show();

        }

    }
}
