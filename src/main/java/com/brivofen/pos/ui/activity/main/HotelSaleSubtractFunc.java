/*
 * A Func1 whose call ignores its input. It subtracts the captured amount through the DBHelper
 * singleton, passing the configuration's mSaleEnablePromoPriceDiscount flag and an enabled flag
 * that the constructor always sets to false.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.global.KFTApplication;

final class HotelSaleSubtractFunc implements rx.functions.Func1 {
	final HotelSaleActivity activity;
	final double amount;
	final boolean enabled;

	HotelSaleSubtractFunc(HotelSaleActivity activity, double amount) {
		this.activity = activity;
		this.amount = amount;
		this.enabled = false;
	}

	@Override
	public Object call(Object obj) {
		return DBHelper.getInstance().useSubtract(
				KFTApplication.getConf().mSaleEnablePromoPriceDiscount,
				amount, enabled);
	}
}
