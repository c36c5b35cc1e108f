/*
 * Implements the presenter's stock-check submission callback with empty handlers. Neither the
 * progress count nor the final id or error data from the submission triggers any action here.
 */
package com.brivofen.pos.ui.activity.products;

import com.brivofen.core.api.ErrData;
import com.brivofen.pos.ui.presenter.ProductDetailPresenter;

final class EmptyStockCheckCallback implements ProductDetailPresenter.Callback {

    final StockCheckSubmitSubscriber parent;

    EmptyStockCheckCallback(StockCheckSubmitSubscriber parent) {
        this.parent = parent;
    }

    @Override
    public final void add(int count) {
    }

    @Override
    public final void callback(long id, ErrData errData) {
    }
}
