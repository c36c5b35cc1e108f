/*
 * Turns a list request's outcome into ListDataView callbacks, choosing by the inherited mMode and
 * by whether parseListData produced any rows.
 */
package com.priratix.meal.base;

import com.brivofen.core.BasePresenter;
import com.brivofen.core.FetchMode;
import com.brivofen.core.util.Logger;

import rx.Observable;

import java.util.List;

public abstract class ListPresenter extends BasePresenter<ListDataView> {

    /**
     * Load-more entry; always requests with isCache false.
     */
    public void loadListData(Observable type, int what, FetchMode fetchMode){
        requestData(type, what, false, fetchMode);
    }

    public void loadListData(Observable type, boolean isCache, int what, FetchMode fetchMode){
        requestData(type, what, isCache, fetchMode);
    }


    @Override
    protected void onSuccess(int what, Object result) {
        List list = null;
        // If parsing throws, list stays null and step is skipped, so the result is handled as
        // empty below.
        try {
            list = parseListData(what, result);
            getView().step(what, result);
        } catch (Exception e) {
            Logger.e("parseListData", "no data");
        }
        if(list != null && list.size() > 0){
            if(mMode == FetchMode.HOME_PAGE){
                getView().showListData(list);
            }else if(mMode == FetchMode.LOAD_MORE){
                getView().loadMoreFinish(list);
            }else if(mMode == FetchMode.REFRESH){
                getView().showRefreshFinish(list);
            }
        }else{
            // An empty load-more only marks the list's end; an empty home page or refresh, e.g.
            // zero rows, shows the empty view.
            if(mMode == FetchMode.LOAD_MORE){
                getView().hasNoMoreData();
            }else{
                getView().showEmptyView(null);
            }
        }
    }

    @Override
    protected void onFail(String msg)	 {
        // Only the first load gets the full-page reload view; refresh and load-more failures
        // become a toast.
        if(mMode == FetchMode.HOME_PAGE){
            getView().showNetError();
        }else{
            getView().showToastError();
        }
    }

    abstract protected List parseListData(int what, Object result);
}
