/*
 * Turns an online product search result into a view update for the keyword this subscriber was
 * built with. The checks run in this order. A reported error state is toasted with its message.
 * Found products go to the view's filter together with their weight. An empty result asks to add a
 * new product for the keyword when addPrompt is set; otherwise it plays an error sound and shows a
 * not-found toast. Stream errors do nothing.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

class PosOnlineSearchSubscriber extends ApiSubscriber<PosSearchResult> {
	final boolean addPrompt;

	final String keyword;

	final PosPresenter presenter;

	PosOnlineSearchSubscriber(PosPresenter posPresenter, Context context, String msg, boolean addPrompt, String keyword) {
		super(context, msg);
		this.presenter = posPresenter;
		this.addPrompt = addPrompt;
		this.keyword = keyword;
	}

	@Override
	protected void _onError(String message) {
	}

	@Override
	protected void _onNext(PosSearchResult searchResult, int i) {
		if (searchResult.stateErr) {
			this.presenter.getView().showToast(searchResult.stateMsg);
		} else if (!ListUtils.isEmpty(searchResult.products)) {
			this.presenter.getView().productFilterResult(searchResult.products, searchResult.weightKG);
		} else if (this.addPrompt) {
			this.presenter.hintAddNewProduct(this.keyword);
		} else {
			// A failing sound is only logged, so the not-found toast below still appears.
			try {
				KFTApplication.getInstance().playSoundError();
			} catch (Exception e) {
				Logger.e("PosPresenter", "播放声音异常：" + e.getMessage());
			}
			if (!searchResult.stateErr) {
				this.presenter.getView().showToast("【" + this.keyword + "】" + this.presenter.getContext().getString(R.string.pos_product_not_exist));
			}
		}
	}
}
