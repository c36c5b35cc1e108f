/*
 * Handles the server reply to a stock update. Errors are shown as a toast, and a reply whose error
 * code is 0 shows the completed message and updates the list row at the saved position with the
 * edited stock.
 */
package com.brivofen.pos.ui.activity.stock;

import android.content.Context;

import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Stock;

final class StockUpdateSubscriber extends ApiSubscriber {
    final StockActivity activity;
    final Stock stock;
    final int position;

    StockUpdateSubscriber(StockActivity activity, Context context, String s, Stock stock, int position) {
        super(context, s, true, 0);
        this.activity = activity;
        this.stock = stock;
        this.position = position;
    }

    @Override
    protected final void _onError(String errMsg) {
        ToastUtil.getInstance().showToast(activity.mActivity, errMsg);
    }

    @Override
    protected final void _onNext(Object object, int code) {
        ResData resData = (ResData) object;
        // A null reply or a non-zero error code leaves the list unchanged here.
        if (resData == null || resData.error.code != 0) return;

        // _onError is used here only to show the completed text as a toast.
        _onError(activity.getString(R.string.completed));
        activity.stockListFragment.updateStock(stock, position);
    }
}
