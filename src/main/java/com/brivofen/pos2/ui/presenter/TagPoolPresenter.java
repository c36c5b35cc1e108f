/*
 * Pages rows of the tag pool table straight from the local DAO session for a list screen. When
 * subscribed, the observable from loadData runs one offset/limit query and emits the rows wrapped
 * in TagPoolData and ResData. parseListData unwraps that list again for BaseListPresenter.
 */
package com.brivofen.pos2.ui.presenter;

import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos2.bean.TagPoolData;

import net.RxObservable;

import rx.Observable;
import rx.Subscriber;

import java.util.List;

public class TagPoolPresenter extends BaseListPresenter {

    /**
     * 加载数据
     * @param keyword 未使用
     * @param page    页数
     * @param size    一页显示数量
     * @return        分页查询的数据源
     */
    public RxObservable loadData(final String keyword, final int page, final int size) {
        return RxObservable.create(new Observable.OnSubscribe<ResData<TagPoolData>>() {
            @Override
            public void call(Subscriber<? super ResData<TagPoolData>> subscriber) {
                ResData<TagPoolData> resData = new ResData<>();
                TagPoolData tagPoolData = new TagPoolData();
                // Pages are zero-based: page 2 with size 20 skips 40 rows and returns up to the
                // next 20.
                tagPoolData.data = DaoManager.getInstance().getSession().getTagPoolDao()
                        .queryBuilder().offset(page * size).limit(size)
                        .list();
                resData.data = tagPoolData;
                subscriber.onNext(resData);
            }
        });
    }

    @Override
    protected List parseListData(int operation, Object mData) {
        ResData<TagPoolData> resData = (ResData<TagPoolData>) mData;

        TagPoolData poolData = resData.data;

        // An empty or missing page yields null instead of an empty list.
        if (poolData != null && !ListUtils.isEmpty(poolData.data)) {
            return poolData.data;
        }

        return null;
    }
}
