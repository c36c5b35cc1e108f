/*
 * Base for fragments. It inflates the layout once, and each time the view is created it binds the
 * views and builds a fresh presenter and subscription holder. lazyFetchData runs only when the
 * fragment is visible and onActivityCreated has run, and by default only once. A true forceUpdate
 * argument makes every qualifying call load again. onDestroy unbinds the views and releases the
 * presenter and subscriptions.
 */
package com.brivofen.core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.TUtil;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    public T mPresenter;
    public RequestSubscriptions mRxManager;

    private Unbinder mBinder;

    protected boolean mIsVisibleToUser;
    /**
     * The view flag is set by onActivityCreated. The data flag records that lazyFetchData has run
     * at least once.
     */
    protected boolean mIsViewInitiated, mIsDataInitiated;

    protected static final String ARG_FORCE_UPDATE = "forceUpdate";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.mIsVisibleToUser = isVisibleToUser;
        // Visibility can change before the view is ready. This call then does nothing, and
        // onActivityCreated tries again.
        prepareFetchData(getArguments() != null && getArguments().getBoolean(ARG_FORCE_UPDATE));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsViewInitiated = true;
        prepareFetchData(
                getArguments() != null && getArguments().getBoolean(ARG_FORCE_UPDATE, false));
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        if (mBinder != null) {
            mBinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
        super.onDestroy();
    }

    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept when the view is created again, so the layout is inflated only
        // the first time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        mBinder = ButterKnife.bind(this, rootView);
        // When the view is created again, the previous subscriptions and presenter are released
        // before new ones replace them.
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager = new RequestSubscriptions();
        //多个Presenter时,只取第一个 如果有特殊需求建议使用单独的initPresenter
        mPresenter = TUtil.getT(this, 0);
        initPresenter();
        initView();
        return rootView;
    }


    /**
     * Triggers the lazy data fetch once the view is created and visible
     *
     *
     * @param forceUpdate Whether to force data update
     */

    private void prepareFetchData(boolean forceUpdate) {
        // Example: visible, view ready and no earlier load gives a fetch. A later call fetches
        // again only when forceUpdate is true.
        if (mIsVisibleToUser && mIsViewInitiated && (!mIsDataInitiated || forceUpdate)) {
            lazyFetchData();
            //进行数据加载之后，为下一次数据加载做准备，加载之后切后台再切回来不需要再及时
            //刷新，可以在初始化的地方控制刷新，减少网络请求次数
            mIsDataInitiated = true;
        }
    }

    /**
     * 获取布局文件
     *
     * @return id
     */

    protected abstract int getLayoutId();

    protected void initPresenter() {
        if (mPresenter != null) {
            // Passes the host activity as the context and this fragment as the view.
            mPresenter.inject(getActivity(), this);
        }
    }

    protected abstract void initView();

    protected void lazyFetchData() {
    }
}
