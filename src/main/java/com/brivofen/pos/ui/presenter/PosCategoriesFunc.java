/*
 * Builds the category data for the POS screen. Its integer input is ignored. It loads every
 * category from settings storage and the total product count into one CategoryBean, the shape
 * PosCategoriesSubscriber consumes.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.pos.bean.CategoryBean;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;

import rx.functions.Func1;

class PosCategoriesFunc implements Func1<Integer, CategoryBean> {
	final PosPresenter presenter;

	PosCategoriesFunc(PosPresenter posPresenter) {
		this.presenter = posPresenter;
	}

	@Override
	public CategoryBean call(Integer i) {
		CategoryBean categoryBean = new CategoryBean();
		SettingHelper.getInstance();
		categoryBean.categories = SettingHelper.findAllCategories();
		ProductHelper.getInstance();
		categoryBean.categoryProductCount = ProductHelper.countProducts();
		return categoryBean;
	}
}
