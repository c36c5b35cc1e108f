/*
 * Receives a loaded stock list for the detail screen and shows it in rvStock, and shows error
 * messages as toasts.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.ui.adapter.StockCheckAdapter;

import java.util.List;

final class StockListCallback extends ApiSubscriber{
    final ProductDetailActivity activity;

    StockListCallback(ProductDetailActivity activitya, Context context){
        super(context);
        activity = activitya;
    }

    @Override
    protected final void _onError(String message)
    {
       activity.showToast(message);
    }

    @Override
    protected final void _onNext(Object result, int tag)
    {
        List stocks = (List)result;
        // The first reply creates the adapter with the warehouse filter from selectedIndex and
        // keyword and with the row click listener. Later replies reuse that adapter and only pass
        // it the new list.
        if (activity.stockAdapter == null)
        {
            activity.stockAdapter = new StockCheckAdapter(activity.mActivity, stocks, activity.guiGeInfoMap);
            activity.stockAdapter.setWarehouseFilter(activity.selectedIndex, activity.keyword);
            activity.stockAdapter.setListener(new StockItemClickListener(this));
            activity.rvStock.setAdapter(activity.stockAdapter);
            return;
        }
        activity.stockAdapter.setStocks(stocks);
    }

}
