/*
 * Hands the loaded categories to the presenter's view with an extra all-products entry at the
 * front; a stream error updates nothing.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.CategoryBean;
import com.brivofen.pos.db.product.Category;

class PosCategoriesSubscriber extends ApiSubscriber<CategoryBean> {
	final PosPresenter presenter;

	PosCategoriesSubscriber(PosPresenter posPresenter, Context context) {
		super(context);
		this.presenter = posPresenter;
	}

	@Override
	protected void _onError(String message) {
	}

	@Override
	protected void _onNext(CategoryBean bean, int i) {
		Category categoryBean = new Category();
		// Server id -1 marks the entry as no real category, and its count is the bean's overall
		// product total.
		categoryBean.setServerId(Long.parseLong("-1"));
		categoryBean.setName(this.presenter.getContext().getString(R.string.all));
		categoryBean.setProductCount(bean.categoryProductCount);
		// Inserting at index 0 puts the entry first and changes the bean's own list in place.
		bean.categories.add(0, categoryBean); // 所有
		this.presenter.getView().showCategory(bean.categories);
	}
}
