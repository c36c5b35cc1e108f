/*
 * Drives a paged, single-layout list: each load goes through the ListPresenter and comes back as
 * one of the ListDataView callbacks implemented here. lazyFetchData starts the home-page load, and
 * its success calls showListData, which builds the adapter and registers this fragment as the
 * refresh and load-more listener, so later pulls return through onRefresh and onLoadMore. PAGE is
 * moved before each getObservable() call and stepped back when a load-more comes back empty or
 * fails. Failures show a tap-to-reload view on the first load and a toast afterwards.
 */
package com.priratix.meal.base;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.FetchMode;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.ProgressWheel;
import com.brivofen.core.widget.refresh.XRecyclerView;
import com.brivofen.core.widget.refresh.LoadingListener;
import com.brivofen.pos.R;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseListFragment<T extends ListPresenter, K> extends BaseFragment<T> implements LoadingListener, ListDataView<K> {
    XRecyclerView mRecyclerView;
    /**
     * Zero-based page counter; a subclass reading it in getObservable sees the value already set
     * by onLoadMore or onRefresh.
     */
    protected int PAGE = 0;
    protected int mWhat = 0;
    public SimpleRecyclerAdapter<K> mAdapter;
    ProgressWheel mProgressView;
    LinearLayout mNoDataView;
    TextView mPagerErrorView;
    protected Map<String, Object> params;

    /**
     * Called anew for each home-page, refresh and load-more request, after PAGE has been updated.
     */
    abstract protected Observable getObservable();

    abstract protected int getItemLayout();

    @Override
    protected void initView() {
        mRecyclerView = (XRecyclerView) rootView.findViewById(R.id.recycleView);
        mNoDataView = (LinearLayout) rootView.findViewById(R.id.no_data_view);
        mPagerErrorView = (TextView) rootView.findViewById(R.id.pager_error);
        mProgressView = (ProgressWheel) rootView.findViewById(R.id.progress_wheel);
    }

    @Override
    protected void lazyFetchData() {
        mWhat = getRequestWhat();
        showLoading();
        loadHomePageData();
    }

    protected int getRequestWhat() {
        return 0;
    }

    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    /**
     * Also rerun by the reload click in showNetError, which is why it hides the error view again.
     */
    private void loadHomePageData() {
        mProgressView.setVisibility(View.VISIBLE);
        mPagerErrorView.setVisibility(View.GONE);
        mPresenter.loadListData(getObservable(), false, mWhat, FetchMode.HOME_PAGE);
    }


    @Override
    public void onLoadMore() {
        // Raised before the request, e.g. from 2 to 3; hasNoMoreData or showToastError return it
        // to 2 when that page is empty or fails.
        PAGE++;
        mPresenter.loadListData(getObservable(), mWhat, FetchMode.LOAD_MORE);
    }

    @Override
    public void onRefresh() {
        PAGE = 0;
        mPresenter.loadListData(getObservable(), false, mWhat, FetchMode.REFRESH);
    }

    protected void setRecyclerViewStyle() {
        mRecyclerView.applyLayoutManager(new LinearLayoutManager(mPresenter.getContext()));
    }

    @Override
    public void loadMoreFinish(List datas) {
        // Relies on mAdapter having been built by showListData; appends the new rows after ending
        // the load-more spinner.
        mRecyclerView.loadMoreComplete();
        mAdapter.addDataAndNotify(datas);
    }

    @Override
    public void hasNoMoreData() {
        mRecyclerView.setNoMore(true);
        // Undoes the increment from onLoadMore, so PAGE keeps pointing at the last page that had
        // data.
        PAGE--;
    }

    @Override
    public void showListData(List<K> listData) {
        refreshView();
        mAdapter = new ListFragmentDataAdapter(this, getItemLayout(), listData);
        setRecyclerViewStyle();
        // 设置是否可以下拉刷新
        mRecyclerView.enablePullRefresh();
        mRecyclerView.enableLoadingMore();
        // 设置下拉刷新的样式
        mRecyclerView.setRefreshArrow(R.mipmap.ic_pulltorefresh_downgrey);
        //设置刷新监听
        mRecyclerView.setLoadingListener(this);
        mAdapter.bindRecyclerView(mRecyclerView);
    }


    @Override
    public void showRefreshFinish(List datas) {
        refreshView();
        mRecyclerView.refreshComplete();
        // When no adapter exists yet, the full setup in showListData runs instead of swapping
        // data.
        if (mAdapter == null) {
            showListData(datas);
        } else
            mAdapter.setNewData(datas);
    }


    public void refreshView() {
        if (mProgressView.getVisibility() == View.VISIBLE) {
            mProgressView.setVisibility(View.GONE);
        }
        if (mNoDataView.getVisibility() == View.VISIBLE) {
            mNoDataView.setVisibility(View.GONE);
        }
        if (mPagerErrorView.getVisibility() == View.VISIBLE) {
            mPagerErrorView.setVisibility(View.GONE);
        }
        if (mRecyclerView.getVisibility() != View.VISIBLE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds and rebinds the adapter around the current rows, or an empty list when there are
     * none, so a changed layout or setRecyclerViewStyle takes effect; refresh and load-more
     * settings are not reapplied.
     */
    public void reset() {
        List<K> data = new ArrayList<>();
        if (mAdapter != null) {
            if (!ListUtils.isEmpty(mAdapter.getData())) {
                data = mAdapter.getData();
            }
        }

        mAdapter = new ListFragmentAdapter(this, getItemLayout(), data);
        setRecyclerViewStyle();
        mAdapter.bindRecyclerView(mRecyclerView);
    }

    public void clearData() {
        if (mAdapter != null) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        if (mRxManager != null) {
            mRxManager.clear();
        }
        super.onDestroy();
    }

    protected void setItemData(SimpleViewHolder helper, K data, int position) {
    }

    protected void onItemClick(K data, int position) {
    }


    public XRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void showEmptyView(String msg) {
        if (mAdapter != null) {
            refreshView();
            mRecyclerView.removeAllViews();
            mAdapter.setNewData(new ArrayList<K>());
            mRecyclerView.refreshComplete();
        } else {
            // Without an adapter the full setup runs, so pull-to-refresh is still wired on an
            // empty page.
            showListData(new ArrayList<K>());
        }
        // Set last because refreshView above hides the no-data view.
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToastError() {
        mRecyclerView.stopLoadingOnError();
        // Undoes the page step of a failed load-more; a failed refresh leaves it at zero.
        if (PAGE > 0) {
            PAGE--;
        }
        ToastUtil.getInstance().showToast(mPresenter.getContext(), R.string.no_network);
    }

    @Override
    public void showNetError() {
        mProgressView.setVisibility(View.GONE);
        mPagerErrorView.setVisibility(View.VISIBLE);
        // Tapping the message reruns the home-page load, which hides this view again.
        mPagerErrorView.setText(getText(R.string.click_to_reload));
        mPagerErrorView.setOnClickListener(v -> loadHomePageData());
    }

    @Override
    public void step(int req, Object result) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_listview;
    }
}
