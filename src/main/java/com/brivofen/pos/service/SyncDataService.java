/*
 * Starts a full product sync on the IntentService worker thread. Intent type 1 needs the network
 * and the OPEN_SYNC_PRODUCT preference, type 3 runs regardless of both, and other types do
 * nothing. startProductSync resets the two counters, reads the last local update time, and runs
 * ProductSyncTask through a single-item observable with SyncErrorCallback as subscriber.
 */
package com.brivofen.pos.service;

import android.app.IntentService;
import android.content.Intent;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.NetUtil;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.global.KFTApplication;

import net.RxObservable;

/**
 * 同步所有的商品信息
 *
 */

public class SyncDataService extends IntentService {

    String tag = "SyncDataService";
    private RequestSubscriptions subscriptions = new RequestSubscriptions();

    /**
     * 同步商品的总数量
     */
    public long totalCount;

    /**
     * 已经同步的数量
     */
    public long syncedCount;



    public SyncDataService() {
        super("SyncDataService");
    }
    @Override
    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int type = intent.getIntExtra("type", 0);
        int mode = intent.getIntExtra("mode", 0);
        // Type 1 checks the flag here and again inside startProductSync; type 3 passes false, so
        // the flag is ignored.
        if (type == 1) {
            if (!NetUtil.isNetworkAvailable(this)) {
                return;
            }

            boolean isOpenSyncProduct = KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SYNC_PRODUCT", false);
            if (isOpenSyncProduct) {
                startProductSync(mode, true);
            }
        } else if (type == 3) {
            startProductSync(mode, false);
        }

    }

    //开始进行商品同步
    private void startProductSync(int mode, boolean checkSyncOption) {
        // The counters are reset before each run; the task and the callback receive this service,
        // so they can read or update them.
        syncedCount = 0;
        totalCount = 0;
        long time = ProductHelper.getInstance().getLastUpdateTime();

        boolean isOpenSyncProduct = KFTApplication.getInstance().getGlobalPrefs().getBoolean(
                "OPEN_SYNC_PRODUCT", false);

        if (checkSyncOption && !isOpenSyncProduct) {
            return;
        }

        // The subscription is kept so that onDestroy can cancel it.
        subscriptions.add(RxObservable.just("syncProducts").map(new ProductSyncTask(this, time, mode)).subscribe(new SyncErrorCallback(this, this)));
    }

}
