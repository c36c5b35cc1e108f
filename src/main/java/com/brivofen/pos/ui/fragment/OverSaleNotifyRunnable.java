/*
 * Runnable posted to the wholesale RecyclerView after an oversale check, so the adapter refresh
 * runs through that view's message queue.
 */
package com.brivofen.pos.ui.fragment;

final class OverSaleNotifyRunnable implements Runnable {

    final VerifyOverSaleSubscriber subscriber;

    OverSaleNotifyRunnable(VerifyOverSaleSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.fragment.adapter.notifyDataSetChanged();
    }
}
