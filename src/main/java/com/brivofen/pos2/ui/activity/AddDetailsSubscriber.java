/*
 * Receives the response of the add-details request made in SubmitCallable and stores its error in
 * the activity's errData, where the commit step reads it.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.api.ResData;

final class AddDetailsSubscriber extends ApiSubscriber{
    final SubmitCallable parent;

    AddDetailsSubscriber(SubmitCallable parent,Context context){
        super(context);
        this.parent=parent;
    }
    @Override
    protected final void _onError(String result) {
        // A failure replaces errData with an ErrData built from the error text.
        parent.parent.parent.activity.errData = new ErrData(result);
    }

    @Override
    protected final void _onNext(Object result, int ms) {
        ResData resData= (ResData) result;
        // On a response, the server's own error block is stored, and it may still carry a nonzero
        // code.
        parent.parent.parent.activity.errData = resData.error;
    }
}
