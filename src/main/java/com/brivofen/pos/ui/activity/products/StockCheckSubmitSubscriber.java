/*
 * Receives the list emitted upstream in a stock-check flow. A non-empty list shows a submitting
 * dialog and is sent to the presenter, with checkOnly saying whether this run only checks. An
 * empty list shows a no-data toast instead, and errors are ignored.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;

import java.util.List;

final class StockCheckSubmitSubscriber extends ApiSubscriber {

    final ProductDetailActivity activity;
    /**
     * This flag is fixed at construction and passed unchanged to submitStockCheck.
     */
    final boolean checkOnly;

    StockCheckSubmitSubscriber(ProductDetailActivity activity, Context context, boolean checkOnly) {
        super(context);
        this.activity = activity;
        this.checkOnly = checkOnly;
    }

    @Override
    protected final void _onNext(Object dataObj, int type) {
        // The emitted value must be a List, or this cast throws.
        List dataList = (List) dataObj;
        if (!ListUtils.isEmpty(dataList)) {
            LoadingDialog.showSingleton(this.activity.mActivity, this.activity.getString(R.string.submitting), true);
            // The call passes 0 and 20, a fixed label string, and a callback whose handlers do
            // nothing.
            this.activity.mPresenter.submitStockCheck(dataList, 0, 20, this.checkOnly, "POS库存盘点", new EmptyStockCheckCallback(this));
        } else {
            this.activity.showToast(this.activity.getString(R.string.no_data));
        }
    }

    @Override
    protected final void _onError(String message) {
    }
}
