/*
 * Handles one page of products during PromoSyncTask's sync. It adds the page size to the
 * fragment's running total, posts a progress refresh to the UI thread, and then stores the
 * products through ProductHelper. Errors are ignored.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.data.ProductData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.db.ProductHelper;

final class ProductSyncCallback2 extends ApiSubscriber {
    final PromoSyncTask                  outer;

    ProductSyncCallback2(final PromoSyncTask outer, final Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    protected final void _onError(final String msg) {
    }

    @Override
    protected final void _onNext(final Object response, final int tag) {
        final ResData<ProductData> data = (ResData<ProductData>) response;
        // A null response, null data or an empty product list is skipped, with no change to
        // progress.
        if (data != null && data.data != null && !ListUtils.isEmpty(data.data.products)) {
            final int size = data.data.products.size();
            this.outer.fragment.syncProgressTotal += size;
            this.outer.fragment.getActivity().runOnUiThread(new SyncProgressRunnable(this));
            // Progress is posted before the products are stored, so the bar can move ahead of the
            // database write.
            ProductHelper.getInstance().replaceProductsSynced(data.data.products, true);
        }
    }
}
