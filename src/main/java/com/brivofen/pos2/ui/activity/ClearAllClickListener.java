/*
 * Click handler that deletes every scanned replenish row from the local database, refreshes the
 * scan list, shows an emptied toast and blanks the total text.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;

final class ClearAllClickListener implements View.OnClickListener{
    final ReplenishActivity activity;

    ClearAllClickListener(ReplenishActivity activity){
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        // 清空
        DBHelper.getInstance().deleteAllScanReplenish();
        // The refresh runs after the delete, so the list reloads from the now empty table.
        activity.scanReplenishFragment.onRefresh();
        ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.emptied));
        activity.tvTotal.setText("");
    }
}
