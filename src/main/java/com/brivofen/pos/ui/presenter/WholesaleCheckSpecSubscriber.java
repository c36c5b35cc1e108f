/*
 * Takes the outcome of a spec check for a wholesale sale line and chooses between asking the
 * cashier in the product dialog or adding the line straight to the sale; _onError does nothing, so
 * a failed check changes no view.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

class WholesaleCheckSpecSubscriber extends ApiSubscriber<WholesalePresenter.CheckSpecResult> {
    final WholesalePresenter presenter;

    WholesaleCheckSpecSubscriber(final WholesalePresenter presenter, final Context context) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    protected void _onError(final String s) {
    }

    @Override
    protected void _onNext(final WholesalePresenter.CheckSpecResult checkSpecResult, final int n) {
        // The dialog opens when specs must be picked, or when the item is sold by weight
        // (needWeighted 1) but its barcode carried no weight (0.0).
        if (checkSpecResult.saleItem.needShowSpec || (checkSpecResult.saleItem.needWeighted == 1 && checkSpecResult.saleItem.curWeightOnBarcode == 0.0)) {
            this.presenter.getView().showProductDialog(checkSpecResult.saleItem, checkSpecResult.attrs);
        }
        else {
            this.presenter.getView().directAddSale(checkSpecResult.saleItem);
        }
    }
}
