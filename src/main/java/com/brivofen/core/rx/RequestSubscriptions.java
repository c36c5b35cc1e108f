package com.brivofen.core.rx;

import f.w;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一管理订阅，便于一并取消和注销
 */
public final class RequestSubscriptions {

    public SubscriptionRegistry registry = SubscriptionRegistry.getInstance();
    private Map<String, f.h_2<?>> subscriptionMap = new HashMap<>();
    private f.i.c_2 compositeSubscription = new f.i.c_2();

    public final void unregisterAll() {
        compositeSubscription.unsubscribe();

        for (Map.Entry<String, f.h_2<?>> me : subscriptionMap.entrySet()) {
            registry.unregister(me.getKey(), me.getValue());
        }
    }

    public final void addSubscription(w sub) {
        compositeSubscription.a(sub);
    }

    public final void removeSubscription(w sub) {
        compositeSubscription.b(sub);
    }
}
