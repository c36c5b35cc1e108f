/*
 * Loads a page of desks from local storage through DeskDBHelper, filtered by area, room and desk
 * state, for the base list presenter. parseListData returns that list, or null when it is empty.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

public class DeskPresenter extends BaseListPresenter {

    @Override
    protected List parseListData(int requestId, Object o) {

        List<Desk> rst = (List)o;

        if(!ListUtils.isEmpty(rst)) return rst;

        return null;
    }

    public Observable loadData(long areaId, String room, int state, String searchValue, int page, int size){
        // The filter and paging values are captured now, and the database read happens only when
        // the Observable is subscribed.
        return Observable.create(new DeskPageOnSubscribe(this, areaId, room, state, page, size));
    }

    static class DeskPageOnSubscribe implements Observable.OnSubscribe<List<Desk>> {

        final DeskPresenter presenter;
        final long areaId;
        final String room;
        final int deskState;
        final int page;
        final int size;

        DeskPageOnSubscribe(DeskPresenter presenter, long areaId, String room, int state, int page, int size) {
            this.presenter = presenter;
            this.areaId = areaId;
            this.room = room;
            this.deskState = state;
            this.page = page;
            this.size = size;
        }

        @Override
        public void call(Subscriber<? super List<Desk>> subscriber) {
            // The helper's list is emitted as is; an empty or null one becomes null in
            // parseListData.
            subscriber.onNext(DeskDBHelper.getInstance().getDeskList(areaId,room,deskState, page, size));
        }
    }
}
