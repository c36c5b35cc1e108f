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
 * Callback for the product pages after the first one. It saves each page to the local database and reports the
 * progress.
 */
final class ProductPageCallback extends ApiSubscriber {

    final ProductSyncTask task;

    ProductPageCallback(ProductSyncTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    protected final void _onError(String errMsg) {
        task.pageFailed = true;
    }

    /**
     * Replace the page's products in the local DB, record the last product update time and post the sync progress.
     */
    @Override
    protected final void _onNext(Object result, int tabIndex) {
        ResData<ProductData> data = (ResData<ProductData>) result;
        // Empty pages change nothing and report no progress.
        if (data == null || data.data == null || ListUtils.isEmpty(data.data.products)) {
            return;
        }

        // Global count for product amount
        int productSize = data.data.products.size();
        // totalCount accumulates across pages, while syncedCount keeps the server total taken from
        // the first page.
        task.syncService.totalCount += (long) productSize;

        ProductHelper.getInstance().replaceProductsSynced(data.data.products, true);

        // The page's last product has its newest update time, given the ascending order requested
        // in ProductSyncTask; each page overwrites the stored value until a page fails, so the
        // next sync starts before the failed page's products.
        int mProductLastUpdateTime = data.data.products.get(productSize - 1).updateTime;
        KFTApplication.getInstance().getSettings();
        if (!task.pageFailed) {
            SettingHelper.saveSetting(PosSettingsMapper.localSetting("SYNC_PRODUCT_LAST_UPDATE_TIME", String.valueOf(mProductLastUpdateTime)));
        }
        int lastPaidTime = KFTApplication.getInstance().getGlobalPrefs().getInt("orderLastUploadTime", 0);
        int current = (int) (System.currentTimeMillis() / 1000L);
        // Same 900 s rule as the first page, but this callback never clears OPEN_SYNC_PRODUCT,
        // even on a short page.
        if ((lastPaidTime <= 0 || current - lastPaidTime >= 900)) {
            EventBus.getDefault().post(new ProductSyncEvent(0, "", task.syncService.syncedCount, task.syncService.totalCount));
        } else {
            EventBus.getDefault().post(new ProductSyncEvent(-1, "", task.syncService.syncedCount, task.syncService.totalCount));
        }
    }
}
