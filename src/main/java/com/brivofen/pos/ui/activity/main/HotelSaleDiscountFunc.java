/*
 * A Func1 whose call ignores its input. It applies the captured discount and group price bean
 * through the DBHelper singleton, together with the configuration's mSaleEnablePromoPriceDiscount
 * flag, and returns whatever useDiscount returns.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.global.KFTApplication;

final class HotelSaleDiscountFunc implements rx.functions.Func1 {
	final HotelSaleActivity activity;
	final double discount;
	final GroupPriceBean groupPriceBean;

	HotelSaleDiscountFunc(HotelSaleActivity activity, double discount, GroupPriceBean groupPriceBean) {
		this.activity = activity;
		this.discount = discount;
		this.groupPriceBean = groupPriceBean;
	}

	@Override
	public Object call(Object obj) {
		return DBHelper.getInstance()
				.useDiscount(
					 KFTApplication.getConf()
					.mSaleEnablePromoPriceDiscount, discount, groupPriceBean);
	}
}
