/*
 * Authorization listener for deleting the selected held order in HoldOrderSysDialogFragment.
 * Messages appear as toasts. On success it reads PendingOrderAdapter's selected position, removes
 * that row, and passes the removed row's order number to searchOrders.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.LoginResultListener;

final class HoldOrderDeleteCallback implements LoginResultListener {
    final HoldOrderSysDialogFragment fragment;

    HoldOrderDeleteCallback(HoldOrderSysDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(this.fragment.getActivity(), message);
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            int position = this.fragment.orderAdapter.getSelectedPosition();
            // The order number is read before removeAt, because afterwards the position refers to
            // another order or to nothing.
            String orderNo = this.fragment.orderAdapter.getItem(position).orderNo;
            this.fragment.orderAdapter.removeAt(position);
            this.fragment.searchOrders(orderNo);
        }
    }
}
