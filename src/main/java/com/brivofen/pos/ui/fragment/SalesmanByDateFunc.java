/*
 * Builds the salesman list for a date string, querying OrderDBHelper by date alone in all-daily
 * mode or by user and date otherwise. Each entry's avatar is filled from the matching user. A
 * summary entry whose Number is the sum of all entries' Number is then put at the front.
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

final class SalesmanByDateFunc implements Func1 {
    SalesmanByDateFunc(DailyKnotFragment dailyKnotFragment) {
        owner = dailyKnotFragment;
    }

    final DailyKnotFragment owner;

    @Override
    public Object call(Object o) {
        int totalSales;
        String date = (String)o;
        List<SaleBean> saleBeanList = new ArrayList<SaleBean>();
        if (owner.allDailyMode) {
            saleBeanList = OrderDBHelper.getInstance().getSalesmanByDate(date.replace("-", ""));
        } else {
            // Admins query with user id 0 and others with their login id; only the all-daily
            // branch strips dashes from the date.
            saleBeanList = OrderDBHelper.getInstance().getSaleByDate(owner.isAdmin ? 0 : KFTApplication.getInstance().getLoginUserID(), date);
        }
        // An empty result is returned as it is, with no summary entry added.
        if (ListUtils.isEmpty(saleBeanList)) {
            return saleBeanList;
        }
        KFTApplication.getInstance().getSettings();
        totalSales = 0;
        for (int pos = 0; pos < saleBeanList.size(); pos++) {
            User userBean = SettingHelper.findUserByUserId(((SaleBean)saleBeanList.get(pos)).SaleId);
            if (userBean != null) {
                ((SaleBean)saleBeanList.get(pos)).AvatarUrl = userBean.avatarUrl;
            }
            // Number is summed for every entry even when no user matches it, so entries of 3 and 5
            // give a summary Number of 8.
            totalSales += ((SaleBean)saleBeanList.get(pos)).Number;
        }
        // Summary entry with the total count goes first in the list
        SaleBean sb = new SaleBean();
        // The summary carries the fragment's salerId, so selecting it through
        // SaleSelectionListener loads knots for that id.
        sb.SaleId = owner.salerId;
        sb.SaleName = owner.getString(R.string.summary2);
        sb.Number = totalSales;
        // Inserted at index 0 after the loop, so the summary itself is never counted in the total.
        saleBeanList.add(0, sb);
        return saleBeanList;
    }
}
