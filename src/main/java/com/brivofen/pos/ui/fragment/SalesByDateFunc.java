/*
 * Rx mapping step that turns a date string into the tab list of salespeople for that day, with a
 * summary tab put first.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.SaleBean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.User;
import com.brivofen.pos.global.KFTApplication;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

final class SalesByDateFunc implements Func1 {
	final DailyKnotFragment0 fragment;

	SalesByDateFunc(DailyKnotFragment0 dailyKnotFragment) {
		fragment = dailyKnotFragment;
	}

	@Override
	public final Object call(Object obj) {
		String s = (String) obj;
		List<SaleBean> sales = new ArrayList<>();
		// All mode queries with the dashes stripped, so a yyyy-MM-dd value becomes yyyyMMdd.
		// Otherwise the raw date is used, and admins pass user id 0 instead of their own id.
		if (fragment.allMode)
			sales = OrderDBHelper.getInstance().getSalesmanByDate(s.replace("-", ""));
		else
			sales = OrderDBHelper.getInstance().getSaleByDate(fragment.isAdmin ? 0 : KFTApplication.getInstance().getLoginUserID(), s);
		// An empty result is returned as it is, without a summary entry.
		if (!ListUtils.isEmpty(sales)) {
			KFTApplication.getInstance().getSettings();
			int total = 0;
			for (int j = 0; j < sales.size(); j++) {
				User user = SettingHelper.findUserByUserId(sales.get(j).SaleId);
				if (user != null)
					sales.get(j).AvatarUrl = user.avatarUrl;
				// The Number values are summed; for example, 3 and 5 give a summary tab showing 8.
				total += sales.get(j).Number;
			}
			// summary entry on top of the list
			SaleBean salebean = new SaleBean();
			// The summary tab takes fragment.salerId and is inserted at index 0.
			salebean.SaleId = fragment.salerId;
			salebean.SaleName = fragment.getString(R.string.summary2);
			salebean.Number = total;
			sales.add(0, salebean);
		}
		return sales;
	}
}
