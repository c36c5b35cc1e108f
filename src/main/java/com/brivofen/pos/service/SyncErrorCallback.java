package com.brivofen.pos.service;

import android.content.Context;
import android.util.Log;

import com.brivofen.core.rx.ApiSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback for sync error
 */
final class SyncErrorCallback extends ApiSubscriber {

    final SyncDataService syncService;

    SyncErrorCallback(SyncDataService syncService, Context context) {
        super(context);
        this.syncService = syncService;
    }

    @Override
    protected final void _onError(String errMsg) {
        // Only the error path does anything; _onNext is left empty.
        Log.e(syncService.tag, "_onError1");

        // Status 1 carries the error text with both counts at zero, the same shape ProductSyncTask
        // uses for exceptions.
        EventBus.getDefault().post(new ProductSyncEvent(1, errMsg, 0L, 0L));
    }

    /**
     * Does nothing; this subscriber only reports errors.
     *
     * @param object Dummy object, no use.
     * @param tabIndex Dummy int, no use.
     */
    @Override
    protected final void _onNext(Object object, int tabIndex) {
    }
}
