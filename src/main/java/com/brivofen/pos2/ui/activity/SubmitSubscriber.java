/*
 * Reports the outcome of the submit chain. A failed chain gets an error toast. On a result with
 * errData.code 0, it shows a success toast, clears the scan list and refreshes the order list; any
 * other code gets a toast with errData's message.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class SubmitSubscriber extends ApiSubscriber<Object>{
    final SubmitConfirmListener parent;

    SubmitSubscriber(SubmitConfirmListener parent, Context context, String load_msg){
        super(context,load_msg);
        this.parent=parent;
    }

    @Override
    protected final void _onError(String result) {
        // result is the error text passed in by ApiSubscriber, and it is shown unchanged.
        ToastUtil.getInstance().showToast(parent.parent.activity.mActivity, result);
    }

    @Override
    protected final void _onNext(Object object, int ms) {
        // loadedRoId is cleared on any result, so a later receipt no longer carries the loaded
        // order id.
        parent.parent.activity.loadedRoId = null;
        // The emitted object is not read; the decision comes from errData on the activity, the
        // same value that SubmitCallable returned.
        if (parent.parent.activity.errData.code == 0) {
            ToastUtil.getInstance().showToast(parent.parent.activity.mActivity,
                    parent.parent.activity.getString(R.string.submit_success));
            parent.parent.activity.scanReplenishFragment.clearList();
            parent.parent.activity.replenishFragment.onRefresh();
        } else {
            ToastUtil.getInstance().showToast(parent.parent.activity.mActivity, parent.parent.activity.errData.message);
        }
    }
}
