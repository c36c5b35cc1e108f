/*
 * Callbacks ListPresenter invokes after a list request, one per fetch mode and result outcome.
 */
package com.priratix.meal.base;

import java.util.List;

public interface ListDataView<K> {

    void showListData(List<K> listData);
    void showRefreshFinish(List data);
    void loadMoreFinish(List data);
    void hasNoMoreData();
    void showToastError();
    void showNetError();
    void step(int req, Object result);
    void showEmptyView(String msg);
}
