/*
 * Click handler for the replenish receipt. With no scanned rows it shows a no-data toast;
 * otherwise it runs PrintReceiptTask on the IO scheduler with the current list and registers the
 * subscription with the activity's mRxManager.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.ScanReplenish;

import java.util.List;

import rx.Observable;
import com.brivofen.core.rx.RxSchedulers;

final class PrintClickListener implements View.OnClickListener{
    final ReplenishActivity activity;

    PrintClickListener(ReplenishActivity activity){
        this.activity=activity;
    }
    @Override
    public final void onClick(View v) {
        final List<ScanReplenish> list = activity.scanReplenishFragment.getScanReplenishes();
        if (ListUtils.isEmpty(list)) {
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.no_data));
        } else {
            // 打印
            activity.mRxManager.add(Observable
                    .just("print")
                    .map(new PrintReceiptTask(this,list))
                    .compose(RxSchedulers.io())
                    .subscribe(new PrintSubscriber(this,activity.mActivity)));
        }
    }
}
