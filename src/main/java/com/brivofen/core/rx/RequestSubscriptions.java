/*
 * Collects Subscriptions in one CompositeSubscription so they can be cancelled together.
 * unregisterAll also removes each entry of subscriptionMap from the shared SubscriptionRegistry.
 * add, remove, clearAll and unsubscribe are other names that call addSubscription,
 * removeSubscription, clear and unregisterAll.
 */
package com.brivofen.core.rx;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一管理订阅，便于一并取消和注销
 */
public final class RequestSubscriptions {

    public SubscriptionRegistry registry = SubscriptionRegistry.getInstance();
    private Map<String, Observable<?>> subscriptionMap = new HashMap<>();
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public final void unregisterAll() {
        // After unsubscribe the composite stays closed, so any subscription added later is
        // unsubscribed at once, unlike after clear.
        compositeSubscription.unsubscribe();

        for (Map.Entry<String, Observable<?>> me : subscriptionMap.entrySet()) {
            registry.unregister(me.getKey(), me.getValue());
        }
    }

    public final void addSubscription(Subscription sub) {
        compositeSubscription.add(sub);
    }

    public final void removeSubscription(Subscription sub) {
        // RxJava's CompositeSubscription.remove also unsubscribes the removed subscription.
        compositeSubscription.remove(sub);
    }

    public final void add(Subscription sub) {
        addSubscription(sub);
    }

    public final void remove(Subscription sub) {
        removeSubscription(sub);
    }

    /** Ends the subscriptions made so far; later ones may still be added. */
    public final void clear() {
        compositeSubscription.clear();
    }

    public final void clearAll() {
        clear();
    }

    public final void unsubscribe() {
        unregisterAll();
    }
}
