/*
 * Unwraps the list inside a ResData<Data> result, returning an empty list when the result, its
 * data or the list is null or empty.
 */
package com.priratix.meal.list.presenter;

import com.brivofen.api.bean.data.Data;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ListUtils;
import com.priratix.meal.base.ListPresenter;

import java.util.ArrayList;
import java.util.List;

public class SettingListPresenter extends ListPresenter {
	@Override
	protected List parseListData(int type, Object result) {
		ResData<Data> resData = (ResData<Data>)result;
		
		if (resData != null && resData.data != null && !ListUtils.isEmpty(resData.data.list)) {
			return resData.data.list;
		}
		
		return new ArrayList<>();
	}
}
