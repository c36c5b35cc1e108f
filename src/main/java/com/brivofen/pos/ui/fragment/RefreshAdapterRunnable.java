/*
 * Posted to the sale fragment's RecyclerView, so the adapter refresh runs later from that view's
 * message queue.
 */
package com.brivofen.pos.ui.fragment;

final class RefreshAdapterRunnable implements Runnable {
    final SaleItemTotalSubscriber subscriber;

    RefreshAdapterRunnable(SaleItemTotalSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void run() {
        subscriber.fragment.adapter.notifyDataSetChanged();
    }
}
