/*
 * Reacts to a desk being opened by recording it on the order list activity. It then either ends
 * the activity with the desk id as result, or filters the order list to that desk and clears the
 * item view.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.config.OperateCodes;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.fragment.DeskOpenCallback;

final class DeskSelectListener implements DeskOpenCallback {
    final DeskDataSubscriber owner;

    DeskSelectListener(DeskDataSubscriber owner) {
        this.owner = owner;
    }

    @Override
    public final void onDeskOpened(Desk desk, boolean reload) {
        // The desk and its id are stored on the activity before branching, so both paths see the
        // new desk.
        owner.activity.desk = desk;
        owner.activity.deskId = desk.id;
        owner.activity.mDeskTitle.setText(desk.title);
        if(reload) {
            // On reload, the activity returns the desk id with a result code one below
            // OperateCodes.BASE_CODE, and no fragment is touched.
            owner.activity.finishWithResult(desk.id, OperateCodes.BASE_CODE - 1);
        } else if(owner.activity.orderFragment != null) {
            // The start time is multiplied by 1000 to get milliseconds before formatting, so
            // 1700000000 becomes 1700000000000. The 1000L forces long arithmetic.
            owner.activity.orderFragment.setFilter("" + desk.id, (new TimestampUtil()).stampToDate("" + desk.repastBeginTime * 1000L));
            owner.activity.orderFragment.onRefresh();
            // Items from the previous desk are cleared and the single-print button is hidden, but
            // only when the item fragment exists.
            if(owner.activity.orderItemFragment != null) {
                if(owner.activity.autoOrderMore != null) {
                    owner.activity.autoOrderMore.clearViews();
                }
                owner.activity.orderItemFragment.clearData();
                owner.activity.btnPrintSingle.setVisibility(View.GONE);
            }
        }

    }
}
