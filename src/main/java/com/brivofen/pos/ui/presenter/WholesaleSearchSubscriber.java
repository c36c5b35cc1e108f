/*
 * Handles a product search result for the presenter's view. A state error shows its message. An
 * empty product list either asks the presenter to offer adding a new product for the keyword, or
 * plays an error sound and shows a not-found toast. Otherwise the products go to the view as the
 * filter result. A request failure is shown as a toast.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

class WholesaleSearchSubscriber extends ApiSubscriber<WholesaleSearchResult> {

    final WholesalePresenter presenter;
    final boolean addPrompt;
    final String keyword;

    WholesaleSearchSubscriber(WholesalePresenter wholesalePresenter, Context context, String msg, boolean addPrompt, String keyword) {
        super(context, msg);
        this.presenter = wholesalePresenter;
        this.addPrompt = addPrompt;
        this.keyword = keyword;
    }

    @Override
    protected void _onError(String str) {
        ToastUtil.getInstance().showToast(this.presenter.getContext(), str);
    }

    @Override
    protected void _onNext(WholesaleSearchResult searchResult, int i) {
        if (searchResult.stateErr) {
            this.presenter.getView().showToast(searchResult.stateMsg);
        } else if (ListUtils.isEmpty(searchResult.products)) {
            // When addPrompt is set, the new-product hint replaces both the sound and the toast.
            if (this.addPrompt) {
                this.presenter.hintAddNewProduct(this.keyword);
                return;
            }
            // A failure to play the sound is logged, so the not-found toast still appears.
            try {
                KFTApplication.getInstance().playSoundError();
            } catch (Exception e) {
                Logger.e("WholesalePresenter", "播放声音异常：" + e.getMessage());
            }
            if (!searchResult.stateErr) {
                // For example, the keyword abc shows 【abc】 followed by the localized not-found
                // text.
                this.presenter.getView().showToast("【" + this.keyword + "】" + this.presenter.getContext().getString(R.string.pos_product_not_exist));
            }
        } else {
            this.presenter.getView().productFilterResult(searchResult.products);
        }
    }
}
