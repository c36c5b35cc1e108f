/*
 * Submit button handler. With no scanned rows it shows a no-data toast and stops; otherwise it
 * asks for confirmation, and the dialog's SubmitConfirmListener receives the list and starts the
 * submit chain.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.ScanReplenish;

import java.util.List;

final class SubmitClickListener implements View.OnClickListener{
    final ReplenishActivity activity;

    SubmitClickListener(ReplenishActivity activity){
        this.activity=activity;
    }

    @Override
    public final void onClick(View v) {
        List<ScanReplenish> list = activity.scanReplenishFragment.getScanReplenishes();
        if (ListUtils.isEmpty(list)) {
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.no_data));
            // Returning here means that no dialog appears for an empty list.
            return;
        }
        AlertDialog2 dialog = AlertDialog2.createConfirm(activity.mActivity,
                activity.getString(R.string.confirm_submit) + "?",
                new SubmitConfirmListener(this, list));
        dialog.styleButton(2);
        dialog.setIcon(R.mipmap.k_tips_32);
        dialog.show();
    }
}
