/*
 * When a product search reports at least one record, builds the fragment's tipHtml from the
 * find_records string with the total in a red span, then triggers the sync button's click handler.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.data.ProductData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.R;

final class ProductSearchCallback extends ApiSubscriber {
    final NavBarFragment fragment;

    ProductSearchCallback(NavBarFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected final void _onNext(Object data, int code) {
        ResData<ProductData> resData = (ResData<ProductData>)data;
        if (resData != null && resData.data != null && ((ProductData) resData.data).total > 0) {
            // For a total of 12 the inserted argument is "<span style='color:#F63F49'>12</span>";
            // a null response, null data or a total of 0 leaves tipHtml unchanged and clicks
            // nothing.
            this.fragment.tipHtml = String.format(this.fragment.getString(R.string.find_records), new Object[]{"<span style='color:#F63F49'>" + ((ProductData) resData.data).total + "</span>"});
            this.fragment.syncButton.performClick();
        }
    }

    @Override
    protected final void _onError(String errMsg) {
    }
}
