/*
 * Handles the list of unpaid orders for DeskActivity. With more than one unpaid order it shows a
 * confirmation dialog whose listener finishes the activity. With zero or one it finishes at once
 * with the desk id and OperateCodes.code minus one. An error shows a short toast and leaves the
 * activity open.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Context;
import android.widget.Toast;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.config.OperateCodes;

import java.util.List;

final class UnpaidOrderCheckCallback extends ApiSubscriber
{
    final DeskActivity activity;
    
    UnpaidOrderCheckCallback(final DeskActivity activity, final Context context) {
        super(context);
        this.activity = activity;
    }
    
    @Override
    protected void _onError(final String error) {
        Toast.makeText(this.activity.mActivity, error, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected void _onNext(final Object response, final int code) {
        final List list = (List)response;
        if (!ListUtils.isEmpty(list)) {
            // e.g. two unpaid orders bring up the has_multiple_unpaid_order dialog, while a single
            // order finishes directly like the empty case.
            if (list.size() > 1) {
                AlertDialog2.createConfirm(this.activity.mActivity, this.activity.getString(R.string.has_multiple_unpaid_order), new MultipleUnpaidDialogListener(this)).show();
            }
            else {
                this.activity.finishWithResult(this.activity.deskId, OperateCodes.code - 1);
            }
        }
        else {
            this.activity.finishWithResult(this.activity.deskId, OperateCodes.code - 1);
        }
    }
}
