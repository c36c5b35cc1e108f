/*
 * Same paged-list flow as the single-layout base, but rows come from a multi-type adapter whose
 * items implement TypeBind and whose layouts come from getItemLayouts. lazyFetchData starts the
 * home-page load; showListData then builds the adapter and registers this fragment for refresh and
 * load-more, so later pulls return through onRefresh and onLoadMore. PAGE moves before each
 * getObservable() call and is stepped back when a load-more is empty or fails.
 */
package com.priratix.meal.base;

import android.support.v7.widget.LinearLayoutManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleMultipleAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.FetchMode;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.ProgressWheel;
import com.brivofen.core.widget.refresh.XRecyclerView;
import com.brivofen.core.widget.refresh.LoadingListener;
import com.brivofen.pos.R;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MulBaseListFragment<T extends ListPresenter, K extends SimpleMultipleAdapter.TypeBind> extends BaseFragment<T> implements LoadingListener, ListDataView<K> {
    /**
     * Looked up from R.id.frame and exposed to subclasses.
     */
    protected FrameLayout frameLayout;
    XRecyclerView mRecyclerView;
    /**
     * Zero-based page counter; a subclass reading it in getObservable sees the value already set
     * by onLoadMore or onRefresh.
     */
    protected int PAGE = 0;
    protected int mWhat = 0;
    protected SimpleMultipleAdapter<K> mAdapter;
    ProgressWheel mProgressView;
    LinearLayout mNoDataView;
    TextView mPagerErrorView;
    protected Map<String, Object> params;

    abstract protected Observable getObservable();

    /**
     * Layouts handed to the multi-type adapter each time showListData builds it.
     */
    abstract protected SparseArray<Integer> getItemLayouts();

    @Override
    protected void initView() {
        frameLayout = (FrameLayout) rootView.findViewById(R.id.frame);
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
        // Raised before the request, e.g. from 2 to 3; an empty or failed result steps it back to
        // 2.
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
        mAdapter = new MulListFragmentAdapter(this, listData, getItemLayouts());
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
     * No-op before the first adapter exists; otherwise empties it and redraws.
     */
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
        // Steps back the page that was raised for a load-more; a failed refresh leaves it at zero.
        if (PAGE > 0) {
            PAGE--;
        }
        ToastUtil.getInstance().showToast(mPresenter.getContext(), R.string.no_network);
    }

    @Override
    public void showNetError() {
        mProgressView.setVisibility(View.GONE);
        mPagerErrorView.setVisibility(View.VISIBLE);
        mPagerErrorView.setText(getText(R.string.click_to_reload));
        // Tapping the message reruns the home-page load, which hides this view again.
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
