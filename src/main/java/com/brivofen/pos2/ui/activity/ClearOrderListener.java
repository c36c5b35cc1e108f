/*
 * When a replenish order is picked, checks the local scan table first. If the table holds any
 * rows, a confirm dialog asks before they are replaced; otherwise the order's details load at
 * once. Both paths end in ReplenishActivity.loadReplenishDetails.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos2.bean.ReplenishOrder;
import com.brivofen.pos2.ui.fragment.ReplenishOrderSelectListener;

final class ClearOrderListener implements ReplenishOrderSelectListener{
    final ReplenishActivity activity;

    ClearOrderListener(ReplenishActivity activity){
        this.activity=activity;
    }

    @Override
    public final void onReplenishSelected(ReplenishOrder order) {
        // A count of zero means no scans would be lost, so no confirmation is asked.
        if(DBHelper.getInstance().getAllScanReplenishCount()>0){
            AlertDialog2 dialog=AlertDialog2.createConfirm(activity.mActivity,
                    "确定清空吗？",new ClearOrderConfirmListener(this,order));
            dialog.styleButton(2);
            dialog.setIcon(R.mipmap.k_tips_32);
            dialog.show();
        }else{
            ReplenishActivity.loadReplenishDetails(activity, order);
        }
    }
}
