package com.brivofen.pos.ui.presenter;

import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

class DeskPresenter$1 implements Observable.OnSubscribe<List<Desk>> {

    final DeskPresenter presenter;
    final long areaId;
    final String room;
    final int deskState;
    final int page;
    final int size;

    DeskPresenter$1(DeskPresenter presenter, long areaId, String room, int state, int page, int size) {
        this.presenter = presenter;
        this.areaId = areaId;
        this.room = room;
        this.deskState = state;
        this.page = page;
        this.size = size;
    }

    @Override
    public void call(Subscriber<? super List<Desk>> subscriber) {
        // Area, room, state and paging are passed straight to DeskDBHelper. The page is emitted
        // once.
        subscriber.onNext(DeskDBHelper.getInstance().getDeskList(areaId,room,deskState, page, size));
    }
}
