/*
 * Base fragment for paged lists. A subclass supplies the item layout, the request and the item
 * binding; the presenter loads the data and calls back through ListView. lazyFetchData starts the
 * first page, and the XRecyclerView triggers refresh and load-more through OnLoadListener. The
 * first successful result creates the adapter and wires up the recycler view, and later results
 * replace or append to its data. pageIndex counts loaded pages and is stepped back when a
 * load-more returns nothing or fails, while pageNum is the value passed to the presenter.
 */
package com.brivofen.core.baselist;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.core.BaseFragment;
import com.brivofen.core.CoreMipmapIds;
import com.brivofen.core.FetchMode;
import com.brivofen.core.LayoutIds;
import com.brivofen.core.StringIds;
import com.brivofen.core.ViewIds;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.ProgressWheel;
import com.brivofen.core.widget.refresh.OnLoadListener;
import com.brivofen.core.widget.refresh.XRecyclerView;

import net.RxObservable;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：适用于加载列表的Fragment
 */
public abstract class BaseListFragment<T extends ListPresenter, K> extends BaseFragment<T>
		implements ListView<K>, OnLoadListener {

	/**
	 * Read here only for the log line in initView.
	 */
	protected String fragTag;

	XRecyclerView recyclerView;

	///用于第一页数据为空时显示
	LinearLayout emptyLayout;

	/**
	 * Retry prompt shown by showEmptyView after a first-page failure; it is separate from
	 * emptyLayout, which marks an empty result.
	 */
	TextView emptyText;

	ProgressWheel progressWheel;

	////已加载的页数
	protected int pageIndex = 0;

	/**
	 * Reset to 0 in lazyFetchData and passed on every load; nothing else in this class changes it.
	 */
	protected int pageNum = 0;

	/**
	 * Null until the first showList or showEmpty creates it.
	 */
	public RecycleViewAdapter<K> adapter;

	/**
	 * 返回列表item布局id
	 *
	 * @return
	 */
	protected abstract int getItemLayoutId();

	/**
	 * 构建网络请求对象
	 *
	 * @return
	 */
	protected abstract RxObservable createRequest();

	/**
	 * 绑定正常item数据.
	 * 请在该方法中对item自控件进行赋值等操作
	 *
	 * @param viewHolder
	 * @param data
	 */
	protected void bindItem(BaseViewHolder viewHolder, K data) {

	}

	/**
	 * 绑定item数据,并含有position参数
	 * 如因code不同，需要区别对待，可在该方法中进行逻辑判断
	 *
	 * @param viewHolder
	 * @param data
	 * @param position
	 */
	protected void bindItemWithPosition(BaseViewHolder viewHolder, K data, int position) {

	}

	/**
	 * 点击条目回调方法
	 * 可在该方法中跳转详情页.
	 *
	 * @param position
	 */
	protected abstract void onItemClick(int position);

	/**
	 * 设置RecyclerView的LayoutManager
	 * 可在子类中重写.
	 */
	protected void initLayoutManager() {
		// Runs once, inside showList when the adapter is first made, before setAdapter.
		recyclerView.setLayoutManager(new LinearLayoutManager(mPresenter.getContext()));
	}

	/**
	 * 获取RecyclerView实例化对象
	 * 在子类中进行RecyclerView相关属性配置,如是否支持拖拽等属性.
	 *
	 * @return
	 */
	public final XRecyclerView getRecyclerView() {
		return recyclerView;
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.fragmentBaseList;
	}

	/**
	 * Empties the adapter's own list in place, then redraws.
	 */
	public void clearList() {
		if (adapter != null) {
			adapter.getData().clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Hook the presenter calls with the raw response after parseListData succeeds and before any
	 * list callback.
	 */
	@Override
	public void onDataLoaded(Object data) {
	}

	/**
	 * Package-private so ReloadClickListener can reach the private loadFirstPage.
	 */
	final void reloadFirstPage() {
		loadFirstPage();
	}

	@Override
	protected void initView() {
		Logger.d("BaseListFragment", "fragTag:" + fragTag, null);
		// These ids must exist in the layout returned by getLayoutId.
		recyclerView = (XRecyclerView) rootView.findViewById(ViewIds.recyclerView);
		emptyLayout = (LinearLayout) rootView.findViewById(ViewIds.emptyLayout);
		emptyText = (TextView) rootView.findViewById(ViewIds.emptyText);
		progressWheel = (ProgressWheel) rootView.findViewById(ViewIds.progressWheel);

	}

	@Override
	protected void lazyFetchData() {
		// pageIndex is not reset here; only onRefresh sets it back to 0.
		pageNum = 0;
		progressWheel.setVisibility(View.VISIBLE);
		loadFirstPage();
	}

	@Override
	public void onDestroy() {
		if (mRxManager != null) {
			mRxManager.clear();
		}
		super.onDestroy();
	}

	private void loadFirstPage() {
		progressWheel.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		// HOME_PAGE mode makes the presenter answer with showList or showEmpty, or with
		// showEmptyView on failure; the cache is not used.
		mPresenter.loadListData(createRequest(), false, pageNum, FetchMode.HOME_PAGE);
	}

	private void hideStatusViews() {

		// Each status view is changed only when its visibility actually differs.
		if (progressWheel.getVisibility() == View.VISIBLE) {
			progressWheel.setVisibility(View.GONE);
		}

		if (emptyLayout.getVisibility() == View.VISIBLE) {
			emptyLayout.setVisibility(View.GONE);
		}
		if (emptyText.getVisibility() == View.VISIBLE) {
			emptyText.setVisibility(View.GONE);
		}

		if (recyclerView.getVisibility() != View.VISIBLE) {
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request is sent; loadMoreEnd and showLoadError step it back when
		// no new page arrives. This overload requests without the cache.
		pageIndex++;
		mPresenter.loadListData(createRequest(), pageNum, FetchMode.LOAD_MORE);
	}

	@Override
	public void onRefresh() {
		// A refresh starts paging over; REFRESH mode routes the result to refreshList.
		pageIndex = 0;
		mPresenter.loadListData(createRequest(), false, pageNum, FetchMode.REFRESH);
	}


	/**
	 * 加载首页数据
	 *
	 * @param list
	 */
	@Override
	public void showList(List<K> list) {
		hideStatusViews();
		if (adapter == null) {


			// Binding is forwarded back to this fragment's bindItem methods. The adapter keeps the
			// given list object as its data.
			adapter = new FragmentListAdapter(this, getItemLayoutId(), list);
			initLayoutManager();

			// The refresh header, load-more footer and load listener are set only here, so refresh
			// and load-more start working once the first list has arrived.
			recyclerView.initRefreshHeader();
			recyclerView.initLoadMoreFooter();
			recyclerView.setFooterLayout(CoreMipmapIds.listFooter);
			recyclerView.setOnLoadListener(this);
			recyclerView.setAdapter(adapter);
		} else {
			// The adapter's existing list is refilled with the new items, so the caller's list is
			// copied, not kept.
			adapter.getData().clear();
			adapter.getData().addAll(list);
			adapter.notifyDataSetChanged();
		}

		// ItemClickHandler reads the listener at click time, but handlers are attached only to
		// holders created while a listener is set.
		adapter.setOnItemClickListener((position) -> {
			onItemClick(position);
		});
		adapter.setOnItemLongClickListener(new FragmentLongClickListener(this));
	}

	/**
	 * 刷新list列表
	 *
	 * @param list
	 */
	@Override
	public void refreshList(List list) {
		hideStatusViews();
		// Ends the pull-to-refresh state. Without an adapter it falls back to showList; otherwise
		// setData keeps the given list itself as the adapter's data.
		recyclerView.refreshComplete();
		if (adapter == null) {

			showList(list);
		} else {
			adapter.setData(list);
		}
	}

	/**
	 * 追加list列表
	 *
	 * @param list
	 */
	@Override
	public void appendList(List list) {
		// The adapter already exists here, because the load listener that leads to load-more is
		// only set in showList, which creates it.
		recyclerView.loadMoreComplete();
		adapter.addData(list);
	}

	@Override
	public final void loadMoreEnd() {
		// Stops further load-more. Stepping back undoes the increment in onLoadMore: after pages 0
		// and 1 pageIndex is 1, onLoadMore makes it 2, and an empty page brings it back to 1.
		recyclerView.setNoMore(true);
		pageIndex--;
	}

	/**
	 * 请求异常
	 */
	@Override
	public final void showLoadError() {
		recyclerView.loadMoreError();
		// Undoes the step from onLoadMore so the failed page is retried; a failed refresh leaves it
		// at zero.
		if (pageIndex > 0) {
			pageIndex--;
		}
		ToastUtil.getInstance().showToast(mPresenter.getContext(), StringIds.loadFailed);
	}

	/**
	 * 展示为空图片
	 *
	 * @param info
	 */
	@Override
	public void showEmpty(String info) {
		// With an adapter, the list is replaced by a new empty one and the refresh ends. Without
		// one, showList builds it with an empty list so refresh is still wired.
		if (adapter != null) {
			hideStatusViews();
			recyclerView.removeAllViews();
			adapter.setData(new ArrayList<>());
			recyclerView.refreshComplete();
		} else {
			showList(new ArrayList<>());
		}
		// Must come after hideStatusViews, which runs in both branches and would otherwise hide
		// the empty layout again.
		emptyLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs initView to have run so that emptyLayout has been found.
	 */
	public final void setEmptyIcon(int resId) {
		((ImageView) emptyLayout.findViewById(ViewIds.emptyIcon)).setImageResource(resId);
	}

	/**
	 * 首次展示为空
	 */
	@Override
	public void showEmptyView() {
		// Tapping the retry text runs loadFirstPage again through ReloadClickListener.
		progressWheel.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(getText(StringIds.emptyRetry));
		emptyText.setOnClickListener(new ReloadClickListener(this));
	}

}
