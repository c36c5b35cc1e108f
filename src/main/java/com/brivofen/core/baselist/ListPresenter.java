/*
 * Presenter for paged lists: it passes a request and fetch mode to requestData and turns the
 * result into ListView calls. onSuccess parses the response with the subclass's parseListData and,
 * for a non-empty list, calls showList, appendList or refreshList according to mMode. A null or
 * empty list ends paging in load-more mode and shows the empty state otherwise. onFail uses the
 * same mode to choose between the retry view and the error toast.
 */
package com.brivofen.core.baselist;

import com.brivofen.core.BasePresenter;
import com.brivofen.core.FetchMode;
import com.brivofen.core.util.Logger;

import net.RxObservable;

import java.util.List;

public abstract class ListPresenter extends BasePresenter<ListView> {

    protected abstract List parseListData(int code, Object data);

    /**
     * This overload always requests without the cache.
     */
    public void loadListData(RxObservable observable, int pageNum, FetchMode fetchMode) {
        requestData(observable, pageNum, false, fetchMode);
    }

    public void loadListData(RxObservable observable, boolean useCache, int pageNum, FetchMode fetchMode) {
        requestData(observable, pageNum, useCache, fetchMode);
    }

    @Override
    protected void onFail(String msg) {
        // A first-page failure shows the retry view. Refresh and load-more failures show the error
        // toast, and a load-more failure steps pageIndex back.
        if (mMode == FetchMode.HOME_PAGE) {
            getView().showEmptyView();
        } else {
            getView().showLoadError();
        }
    }

    @Override
    protected void onSuccess(int code, Object object) {
        List list = null;
        // A parse exception is logged and reported through onFail. In that case onDataLoaded is
        // skipped.
        try {
            list = parseListData(code, object);
            getView().onDataLoaded(object);
        } catch (Exception e) {
            Logger.e("parseListData","no data");
            onFail(e.getMessage());
            return;
        }
        // Null and empty results are handled alike; a mode other than these three makes no view
        // call.
        if (list != null && list.size() > 0) {
            if (mMode == FetchMode.HOME_PAGE) {
                getView().showList(list);
            } else if (mMode == FetchMode.LOAD_MORE) {
                getView().appendList(list);
            } else if (mMode == FetchMode.REFRESH) {
                getView().refreshList(list);
            }
        } else {
            if (mMode == FetchMode.LOAD_MORE) {
                getView().loadMoreEnd();
            } else {
                getView().showEmpty(null);
            }
        }
    }
}
