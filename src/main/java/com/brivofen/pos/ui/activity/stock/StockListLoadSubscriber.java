/*
 * Runs on the main thread after StockDataLoader finishes. It creates the stock list fragment,
 * shows the packing columns for the units found, routes row selection to StockListActionListener
 * and adds the fragment to the frame.
 */
package com.brivofen.pos.ui.activity.stock;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.fragment.StockListFragment;

import rx.Subscriber;

final class StockListLoadSubscriber extends Subscriber {
    final StockActivity activity;

    StockListLoadSubscriber(StockActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(Object data) {
        // Assigning this field is what enables keyword searches from typing and scanning, since
        // both paths check it for null.
        activity.stockListFragment = StockListFragment.newInstance();
        activity.stockListFragment.setPackingVisibility(activity.hasBagUnit, activity.hasBigBagUnit, activity.hasBoxUnit);
        activity.stockListFragment.setUserVisibleHint(true);
        activity.stockListFragment.setListener(new StockListActionListener(this));
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frame, activity.stockListFragment).commit();
    }
}
