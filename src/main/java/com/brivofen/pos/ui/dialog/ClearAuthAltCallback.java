/*
 * Handles the authorization result for the clear-all action of HoldOrderSysDialogFragment0.
 * Messages from the login step appear as toasts, and the fragment's orders are cleared only when
 * the result is successful.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.LoginResultListener;

final class ClearAuthAltCallback implements LoginResultListener {
    final ClearHoldOrdersAltClickListener owner;

    ClearAuthAltCallback(ClearHoldOrdersAltClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(owner.fragment.getActivity(), message);
    }

    @Override
    public final void onResult(boolean success) {
        // A failed or cancelled authorization leaves the orders untouched; any message it produces
        // arrives through showMessage.
        if(success){
            owner.fragment.clearOrders();
        }
    }
}
