/*
 * Dialog click handler that starts the submit chain. SubmitCallable runs on the IO scheduler,
 * SubmitSubscriber shows a submitting message and reports the result, and the subscription is
 * added to mRxManager.
 */
package com.brivofen.pos2.ui.activity;

import android.content.DialogInterface;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.R;

import rx.Observable;

import java.util.List;

final class SubmitConfirmListener implements DialogInterface.OnClickListener{
    final SubmitClickListener parent;
    /**
     * The rows taken when submit was clicked; SubmitCallable reads them through parent.list.
     */
    final List list;

    SubmitConfirmListener(SubmitClickListener parent,List list){
        this.parent=parent;
        this.list=list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 提交
        parent.activity.mRxManager.add(Observable
                .just("submit").map(new SubmitCallable(this))
                .compose(RxSchedulers.io())
                .subscribe(new SubmitSubscriber(this,parent.activity.mActivity, parent.activity.getString(R.string.submitting))));
    }
}
