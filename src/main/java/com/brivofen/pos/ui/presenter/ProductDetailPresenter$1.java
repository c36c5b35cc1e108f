package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.api.bean.ProductBean;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

import java.util.List;

/**
 * Passes search results to the view. A null or empty list plays the error sound and shows a
 * not-found toast instead.
 */
class ProductDetailPresenter$1 extends ApiSubscriber<List<ProductBean>> {
    final ProductDetailPresenter presenter;

    ProductDetailPresenter$1(ProductDetailPresenter productDetailPresenter, Context context, String str) {
        super(context, str);
        this.presenter = productDetailPresenter;
    }

    /**
     * Errors show as a toast on the context and are not passed to the view.
     */
    protected void _onError(String message) {
        ToastUtil.getInstance().showToast(this.presenter.getContext(), message);
    }

    protected void _onNext(List<ProductBean> data, int tag) {
        if (ListUtils.isEmpty(data)) {
            KFTApplication.getInstance().playSoundError();
            this.presenter.getView().showToast(this.presenter.getContext().getString(R.string.pos_product_not_exist));
            return;
        }
        this.presenter.getView().productFilterResult(data);
    }
}
