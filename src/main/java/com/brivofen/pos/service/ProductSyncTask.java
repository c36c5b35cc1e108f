package com.brivofen.pos.service;

import com.brivofen.api.ProductApi;
import com.brivofen.pos.EmptyResourceHolder;
import com.brivofen.pos.global.KFTApplication;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Func1;

/**
 * Requests the products changed since a given update time, page by page.
 */
final class ProductSyncTask implements Func1 {

    final int syncType;

    final SyncDataService syncService;

    final long updateTime;

    /**
     * Set by a later page that fails, so the pages after it leave the stored last update time
     * before that page's products.
     */
    boolean pageFailed;

    /**
     * @param syncService product sync service
     * @param updateTime product update time
     * @param syncType product sync type
     */
    ProductSyncTask(SyncDataService syncService, long updateTime, int syncType) {
        this.syncService = syncService;
        this.updateTime = updateTime;
        this.syncType = syncType;
    }

    /**
     * Get all products on the backend, using the update time as filter. The first page is requested first; further
     * pages are requested while product sync stays enabled.
     */
    private EmptyResourceHolder getProductsSince() {
        int currentPage;

        try {
            // Page 0 with 200 per page, ordered by updateTime ascending, so the last item of each
            // page holds that page's newest update time.
            ProductApi.getInstance().getProducts(updateTime, null, 200, 0, true, "updateTime", "asc")
                    .subscribe(new FirstProductPageCallback(this, syncService.getApplicationContext()));

            // Uses the total stored by FirstProductPageCallback if it has already run. With 200 or
            // fewer, only the first page is requested.
            if (syncService.syncedCount > 200L) {
                // For example, 450 products give ceil(2.25) = 3 pages, so pages 1 and 2 follow
                // page 0.
                int totalPage = (int) Math.ceil(syncService.syncedCount / 200.0);
                currentPage = 1;
                // Checked before every page, so once a short page clears OPEN_SYNC_PRODUCT, no
                // further pages are requested.
                while (currentPage < totalPage && KFTApplication.getInstance().getGlobalPrefs().getBoolean("OPEN_SYNC_PRODUCT", false)) {
                    ProductApi.getInstance().getProducts(updateTime, null, 200, currentPage, true, "updateTime", "asc")
                            .subscribe(new ProductPageCallback(this, syncService.getApplicationContext()));
                    ++currentPage;
                }
            }
        } catch (Exception er) {
            // Any exception ends the paging loop; the remaining pages are not requested.
            EventBus.getDefault().post(new ProductSyncEvent(1, er.getMessage(), 0L, 0L));
        }
        return null;
    }

    /**
     * @param object unused
     * @return should always return null
     */
    @Override
    public Object call(Object object) {
        return getProductsSince();
    }
}
