/*
 * Positive action of the batch-upload confirm dialog. It casts the activity's presenter to
 * OrderHistoryPresenter and asks it to upload orders.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.DialogInterface;

import com.brivofen.pos.ui.presenter.OrderHistoryPresenter;

final class UploadConfirmListener implements DialogInterface.OnClickListener {
    final BatchUploadClickListener clickListener;

    UploadConfirmListener(final BatchUploadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The cast throws ClassCastException if the presenter is of another type.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        ((OrderHistoryPresenter) clickListener.activity.mPresenter).uploadOrders(clickListener.activity.mActivity);
    }
}
