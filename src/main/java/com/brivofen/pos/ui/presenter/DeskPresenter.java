package com.brivofen.pos.ui.presenter;

import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.desk.Desk;

import rx.Observable;

import java.util.List;

/**
 * Desks come from the local database, one page at a time.
 */
public class DeskPresenter extends BaseListPresenter {

    @Override
    protected List parseListData(int requestId, Object o) {

        List<Desk> rst = (List)o;

        // An empty page is returned as null.
        if(!ListUtils.isEmpty(rst)) return rst;

        return null;
    }

    public Observable loadData(long areaId, String room, int state, String searchValue, int page, int size){
        return Observable.create(new DeskPresenter$1(this, areaId, room, state, page, size));
    }
}
