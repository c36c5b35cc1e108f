package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.CategoryData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;

import rx.Observable;

import java.util.List;

/**
 * Categories come from local storage, with a leading entry for all products.
 */
public class CategoryPresenter extends BaseListPresenter {

    @Override
    protected List parseListData(int requestId, Object o) {

        ResData<CategoryData> rst = (ResData<CategoryData>)o;

        if(rst != null) {
            if(rst.data != null && !ListUtils.isEmpty(rst.data.data)) return rst.data.data;
        }

        // A null result means the list had no data.
        return null;
    }

    public Observable loadData(long pid, String searchValue, int page, int size){

        return Observable.create(new CategoryPresenter$1(this));
    }
}
