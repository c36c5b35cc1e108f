package com.brivofen.pos.ui.fragment;

/**
 * Handler task that redraws the wholesale list after a row total has changed.
 */
final class PreSaleNotifyRunnable implements Runnable {

    final PreSaleTotalSubscriber3 subscriber;

    PreSaleNotifyRunnable(PreSaleTotalSubscriber3 subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.fragment.adapter.notifyDataSetChanged();
    }
}
