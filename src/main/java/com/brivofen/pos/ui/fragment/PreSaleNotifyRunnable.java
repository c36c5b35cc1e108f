/*
 * Runnable that, when posted to the RecyclerView, tells the wholesale adapter its whole data set
 * changed after a row total update.
 */
package com.brivofen.pos.ui.fragment;

final class PreSaleNotifyRunnable implements Runnable {

    final WholesaleItemTotalSubscriber subscriber;

    PreSaleNotifyRunnable(WholesaleItemTotalSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.fragment.adapter.notifyDataSetChanged();
    }
}
