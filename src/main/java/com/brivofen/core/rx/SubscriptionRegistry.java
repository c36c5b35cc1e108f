/*
 * Process-wide singleton that maps keys to lists of Subjects. unregister removes one subject from
 * a key's list, drops the key once its list is empty and returns the singleton so calls can be
 * chained.
 */
package com.brivofen.core.rx;

import com.brivofen.core.util.Logger;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 维护一个rx请求的map 方便按key清理其中的请求
 */
public class SubscriptionRegistry {

    private static SubscriptionRegistry instance;
    private ConcurrentHashMap<Object, List<rx.subjects.Subject>> subscriptions = new ConcurrentHashMap<>();
    private static String TAG = "com.brivofen.core.a.a";

    private SubscriptionRegistry() {
    }

    /**
     * Get a SubscriptionRegistry singleton instance
     */
    public static synchronized SubscriptionRegistry getInstance() {
        // Together with synchronized, concurrent first calls create just one instance.
        if (instance == null) {
            instance = new SubscriptionRegistry();
        }
        return instance;
    }

    /**
     * A null observable changes nothing; any other observable must be a Subject, since it is cast
     * before removal.
     */
    public final SubscriptionRegistry unregister(Object key, rx.Observable<?> observable) {
        if (observable == null) {
            return SubscriptionRegistry.getInstance();
        }

        List<rx.subjects.Subject> subscriptions = this.subscriptions.get(key);

        if (subscriptions != null) {
            // List.remove(Object) uses equals and drops only the first matching entry.
            subscriptions.remove((rx.subjects.Subject) observable);

            boolean isEmpty = subscriptions == null || subscriptions.isEmpty();

            // Removing an emptied key makes a later get return null, which the null check above
            // then skips.
            if (isEmpty) {
                this.subscriptions.remove(key);

                // Logs the key with the list size, which is 0 on this path.
                Logger.d(TAG, "unregister" + key + "  size:" + subscriptions.size());
            }

        }
        // This is the same object as this, since the constructor is private and getInstance
        // creates the only instance.
        return SubscriptionRegistry.getInstance();
    }
}
