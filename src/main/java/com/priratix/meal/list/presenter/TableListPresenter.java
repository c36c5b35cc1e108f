/*
 * Queries desks from the local greenDAO session, filtered by room, desk state and a title keyword.
 * The results are sorted by the Sort property in ascending order and cut to one page. The query
 * runs inside an observable that emits the list once. parseListData passes that list through, or
 * returns an empty list when it is null or empty.
 */
package com.priratix.meal.list.presenter;

import android.util.Log;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.generate.DeskDao.Properties;
import com.priratix.meal.base.ListPresenter;

import rx.Observable.OnSubscribe;
import net.RxObservable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TableListPresenter extends ListPresenter {
	public RxObservable loadData(final String room, final int type, final String searchWord, final int page, final int size) {
		return RxObservable.create(new OnSubscribe<List<Desk>>() {

			@Override
			public void call(Subscriber<? super List<Desk>> subscriber) {
				Log.e("QSFGY", "desk search");
				QueryBuilder queryBuilder = DaoManager.getInstance().getSession().getDeskDao().queryBuilder();
				// An empty room means desks from every room.
				if (!StringUtils.isEmpty(room)) {
					queryBuilder.where(Properties.Room.eq(room));
				}
				// a negative type means no filter on the desk state
				if (type >= 0) {
					queryBuilder.where(Properties.DeskState.eq(type));
				}
				// The title filter is always applied; an empty searchWord gives "%%", which
				// matches any title.
				queryBuilder.where(Properties.Title.like("%" + searchWord + "%"));
				// Zero-based paging: page 1 with size 20 skips the first 20 desks.
				List<Desk> desks = queryBuilder.orderAsc(Properties.Sort).offset(page * size).limit(size).list();
				
				subscriber.onNext(desks);
			}
		});
	}

	@Override
	protected List parseListData(int type, Object result) {
		List<Desk> deskList = (List<Desk>) result;
		
		if (!ListUtils.isEmpty(deskList)) {
			return deskList;
		}
		return new ArrayList<>();
	}
}
