package com.brivofen.pos.ui.presenter;

import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;

import rx.Observable;

import java.util.List;

public class CouponsPresenter extends BaseListPresenter {

    @Override
    protected List parseListData(int requestId, Object o) {

        // An empty list is returned as null.
        List rst = (List)o;

        if(!ListUtils.isEmpty(rst)) return rst;

        return null;
    }

    public Observable loadData(int channel,  String v2, int v1, int page){

        return Observable.create(new CouponsPresenter$1(this));
    }
}
