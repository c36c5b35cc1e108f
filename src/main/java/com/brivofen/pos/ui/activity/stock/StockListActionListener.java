/*
 * Reacts to a stock row being selected. With no network or no stock permission it shows a toast
 * and stops. Otherwise it finds the stock's warehouse index on an I/O thread, then opens the edit
 * dialog on the main thread.
 */
package com.brivofen.pos.ui.activity.stock;

import rx.Observable;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Stock;
import com.brivofen.pos.ui.fragment.StockSelectListener;

final class StockListActionListener implements StockSelectListener {
    final StockListLoadSubscriber subscriber;

    StockListActionListener(StockListLoadSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onStockSelected(Stock stock, int position) {
        if (!NetUtil.isNetworkAvailable(subscriber.activity.mActivity)) {
            ToastUtil.getInstance().showToast(subscriber.activity.mActivity, subscriber.activity.getString(R.string.no_network));
            return;
        }
        if (!subscriber.activity.hasStockPermission) {
            ToastUtil.getInstance().showToast(subscriber.activity.mActivity, subscriber.activity.getString(R.string.permission_denied));
            return;
        }

        // The index is reset first, so a stock whose warehouse is not in the list falls back to
        // the placeholder at index 0 instead of the previous row's index.
        subscriber.activity.selectedWarehouseIndex = 0;
        subscriber.activity.mRxManager.add(Observable.just(Integer.valueOf(0)).subscribeOn(rx.schedulers.Schedulers.io())
                .map(new WarehouseIndexFinder(subscriber.activity, stock))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new EditStockSubscriber(subscriber.activity, stock, position)));
    }
}
