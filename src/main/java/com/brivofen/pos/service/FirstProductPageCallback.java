/*
 * Handles the first page of a product sync. It records on the shared sync service the backend's
 * total of changed products, which ProductSyncTask reads to decide how many more pages to request.
 * It then saves the page, stores the page's newest update time as the resume point and posts a
 * progress event. A page with fewer than 200 products switches product sync off, which stops
 * further page requests.
 */
package com.brivofen.pos.service;

import android.content.Context;

import com.brivofen.api.bean.data.ProductData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.settings.PosSettingsMapper;
import com.brivofen.pos.global.KFTApplication;

import org.greenrobot.eventbus.EventBus;

/**
 * Callback for the first product page. It also saves the first product page to database.
 */
final class FirstProductPageCallback extends ApiSubscriber {

    final ProductSyncTask task;

    /**
     * Page size used for product paging, 分页一次最多处理件数
     */
    final int pageSize = 200;

    FirstProductPageCallback(ProductSyncTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    protected final void _onError(String errMsg) {
    }

    @Override
    protected final void _onNext(Object object, int tabIndex) {
        ResData<ProductData> data = (ResData<ProductData>) object;
        if (data == null || data.data == null) {
            return;
        }

        // ProductSyncTask reads this total after subscribing; for example, 450 gives ceil(450 /
        // 200) = 3 pages, so pages 1 and 2 follow this one.
        task.syncService.syncedCount = data.data.total;
        // Save product first page data
        if (!ListUtils.isEmpty(data.data.products)) {
            int productSize = data.data.products.size();
            // Global count for product amount
            task.syncService.totalCount += (long) productSize;

            ProductHelper.getInstance().replaceProductsSynced(data.data.products, true);

            // Products are requested in ascending update time, so the last item holds the newest
            // time, and that becomes the next sync's start point.
            int mProductLastUpdateTime = data.data.products.get(productSize - 1).updateTime;
            KFTApplication.getInstance().getSettings();
            SettingHelper.saveSetting(PosSettingsMapper.localSetting("SYNC_PRODUCT_LAST_UPDATE_TIME", String.valueOf(mProductLastUpdateTime)));
            int lastPaidTime = KFTApplication.getInstance().getGlobalPrefs().getInt("orderLastUploadTime", 0);
            int current = (int) (System.currentTimeMillis() / 1000L);
            // Status 0 is posted when no upload time is stored or at least 900 seconds have
            // passed. For example, a last upload at 1000 and now 1600 gives 600, so status -1 is
            // posted and the method returns before the page-size checks.
            if ((lastPaidTime <= 0 || current - lastPaidTime >= 900)) {
                EventBus.getDefault().post(new ProductSyncEvent(0, "", task.syncService.syncedCount, task.syncService.totalCount));
            } else {
                EventBus.getDefault().post(new ProductSyncEvent(-1, "", task.syncService.syncedCount, task.syncService.totalCount));
                return;
            }

            if (
                task.syncType == 0 && task.syncService.syncedCount > 0
                && mProductLastUpdateTime > 0 && productSize > 0
                && productSize == pageSize
            ) {
                return;
            }

            // 不足一页时，关闭产品同步
            if (productSize > 0 && productSize < pageSize) {
                KFTApplication.getInstance().getGlobalPrefs().put("OPEN_SYNC_PRODUCT", false).commit();
            }
        }
    }
}
