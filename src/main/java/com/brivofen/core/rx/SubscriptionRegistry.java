package com.brivofen.core.rx;

import com.brivofen.core.util.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 维护一个rx请求的map 方便按key清理其中的请求
 */
public class SubscriptionRegistry {

    private static SubscriptionRegistry instance;
    private ConcurrentHashMap<Object, List<f.h.a_2>> subscriptions = new ConcurrentHashMap<>();
    private static String TAG = "com.brivofen.core.a.a";

    private SubscriptionRegistry() {
    }

    /**
     * Get a SubscriptionRegistry singleton instance
     */
    public static synchronized SubscriptionRegistry getInstance() {
        if (instance == null) {
            instance = new SubscriptionRegistry();
        }
        return instance;
    }

    public final SubscriptionRegistry unregister(Object key, f.h_2<?> observable) {
        if (observable == null) {
            return SubscriptionRegistry.getInstance();
        }

        List<f.h.a_2> subscriptions = this.subscriptions.get(key);

        if (subscriptions != null) {
            subscriptions.remove((f.h.a_2) observable);

            boolean isEmpty = subscriptions == null || subscriptions.isEmpty();

            if (isEmpty) {
                this.subscriptions.remove(key);

                Logger.d(TAG, "unregister" + key + "  size:" + subscriptions.size());
            }

        }
        return SubscriptionRegistry.getInstance();
    }
}
