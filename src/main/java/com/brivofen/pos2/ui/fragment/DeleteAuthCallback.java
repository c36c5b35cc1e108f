/*
 * Completes a swipe delete once authorization succeeds: it removes the row from the adapter,
 * deletes the pre-sale record by id, runs the helix2 update for the product number when helix
 * pricing by number is on, and notifies the listener.
 */
package com.brivofen.pos2.ui.fragment;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.ui.LoginResultListener;

final class DeleteAuthCallback implements LoginResultListener {

    final SwipeDeleteClickListener parent;

    DeleteAuthCallback(SwipeDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void showMessage(String message) {
        ToastUtil.getInstance().showToast(parent.fragment.getActivity(), message);
    }

    @Override
    public final void onResult(boolean success) {
        // On denial nothing changes, and the row and its record stay.
        if (!success) {
            return;
        }

        // The position was captured when the row was bound, so if the list has since shrunk the
        // removal is skipped, but the record is still deleted by id.
        if (parent.position < parent.fragment.adapter.getItemCount()) {
            parent.fragment.adapter.getData().remove(parent.position);
        }
        parent.fragment.adapter.notifyDataSetChanged();

        DBHelper.getInstance().deletePreSale(parent.item.id);

        if (parent.fragment.helixEnabled && parent.fragment.helixPriceByNumber) {
            DBHelper.getInstance().insertOrReplacePreSale2_helix2(parent.item.productNumber);
        }

        if (parent.fragment.listener != null) {
            parent.fragment.listener.onItemDeleted();
        }
    }
}
