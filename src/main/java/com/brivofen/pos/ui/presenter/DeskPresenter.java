package com.brivofen.pos.ui.presenter;

import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.desk.Desk;

import f.h_2;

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

    public h_2 loadData(long areaId, String room, int state, String searchValue, int page, int size){
        return h_2.a(new DeskPresenter$1(this, areaId, room, state, page, size));
    }
}
