/*
 * Routes a desk change on the sale screen by the new desk's operType. One code opens the desk in
 * DeskActivity. Another merges orders, asking first through MergeOrderConfirmListener when the
 * desk has more than one unpaid order. Any other code, or a null desk, just calls setDesk.
 */
package com.brivofen.pos.ui.activity.main;

import android.os.Bundle;

import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.config.OperateCodes;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.ui.activity.order.DeskActivity;
import com.brivofen.pos.ui.fragment.DeskChangeListener;

final class DeskSelectListener implements DeskChangeListener {
    final SaleActivity activity;

    DeskSelectListener(SaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeskChanged(Desk oldDesk, Desk newDesk) {
        if (newDesk != null) {
            // operType is compared with the OperateCodes constants minus one, so it holds values
            // one lower than those constants.
            if (newDesk.operType == OperateCodes.OPEN_DESK - 1) {
                // Opening a desk reloads the pre-sale order, drops desk id and order number, then opens
                // DeskActivity with request code 4.
                activity.reloadFirstPreSale();
                activity.deskId = null;
                activity.orderNo = null;
                // This passes the activity's current desk, not newDesk. newDesk's id and index go
                // only to DeskActivity through the bundle.
                activity.setDesk(activity.desk);
                Bundle bundle = new Bundle();
                bundle.putLong("deskId", newDesk.id);
                bundle.putInt("deskIndex", newDesk.deskIndex);
                UIHelper.jumpActivityWithBundleForResult(activity.mActivity, DeskActivity.class, bundle, 4);
            } else if (newDesk.operType == OperateCodes.MERGE_ORDER - 1) {//合单
                // An orderNumber of 0 or 1 merges at once with no dialog.
                if (newDesk.orderNumber > 1) {
                    AlertDialog2.createConfirm(activity.mActivity, activity.getString(R.string.has_multiple_unpaid_order),
                            new MergeOrderConfirmListener(this, newDesk)).show();
                } else {
                    activity.setDesk(newDesk);
                    activity.mPresenter.mergeOrder(newDesk);
                }
            } else {
                activity.setDesk(newDesk);
            }
        } else {
            // A null desk is passed straight to setDesk.
            activity.setDesk(newDesk);
        }
    }
}
