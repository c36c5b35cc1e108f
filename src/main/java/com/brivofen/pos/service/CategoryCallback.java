/*
 * Replaces the local product categories with the list downloaded from the backend and sends a
 * progress message with how many were received. A successful, non-empty reply clears all stored
 * categories before saving the new ones, so categories dropped on the backend disappear locally. A
 * failed or empty reply leaves the stored categories untouched. Errors send a failure message and
 * are logged.
 */
package com.brivofen.pos.service;

import android.content.Context;

import com.brivofen.api.bean.data.CategoryData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.R;
import com.brivofen.pos.db.ProductHelper;

/**
 * Saves the product categories downloaded from the backend and reports how many were received.
 */
final class CategoryCallback extends ApiSubscriber {

    final int retryCount;

    final DownloadService downloadService;

    CategoryCallback(DownloadService downloadService, Context context) {
        super(context);
        this.downloadService = downloadService;
        this.retryCount = 0;
    }

    @Override
    protected final void _onError(String errMsg) {
        downloadService.sendMessage(downloadService.getString(R.string.download_product_category_error) + "：" + errMsg);
        Logger.e("DownloadService", String.format("updateTime:%s,同步产品分类失败：%s", retryCount, errMsg));
    }

    @Override
    protected final void _onNext(Object object, int tabIndex) {
        ResData<CategoryData> data = (ResData<CategoryData>) object;
        // This count stays 0 when the reply fails or holds no categories, so the message is still
        // sent and reports zero.
        int categoryAmount = 0;

        if (data.error.code == 0 && data.data != null) {
            if (!ListUtils.isEmpty(data.data.data)) {
                categoryAmount = data.data.data.size();
                // 删除所有category
                ProductHelper.getInstance();
                // The delete must come before the save; in the other order the freshly saved
                // categories would be erased.
                ProductHelper.deleteAllCategories();
                // 保存Category
                ProductHelper.getInstance();
                ProductHelper.saveCategories(data.data.data);
            }
        }
        downloadService.sendMessage(String.format(downloadService.getString(R.string.download_product_category_number), String.valueOf(categoryAmount)));
    }
}
