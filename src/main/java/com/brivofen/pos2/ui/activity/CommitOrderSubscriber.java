/*
 * Handles the response of the commit request, the last step of the submit chain in SubmitCallable,
 * by storing its error in the activity's errData.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.dao.DBHelper;

final class CommitOrderSubscriber extends ApiSubscriber{
    final SubmitCallable parent;

    CommitOrderSubscriber(SubmitCallable parent,Context context){
        super(context);
        this.parent=parent;
    }

    @Override
    protected final void _onError(String result) {
        parent.parent.parent.activity.errData = new ErrData(result);
    }

    @Override
    protected final void _onNext(Object result, int ms) {
        ResData resData= (ResData) result;
        parent.parent.parent.activity.errData = resData.error;
        // Code 0 means the order was committed, so the scanned rows are deleted locally; with any
        // other code they stay for another attempt.
        if (parent.parent.parent.activity.errData.code == 0) {
            DBHelper.getInstance().deleteAllScanReplenish();
        }
    }
}
