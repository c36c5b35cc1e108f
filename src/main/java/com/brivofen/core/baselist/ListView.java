/*
 * Callbacks ListPresenter uses to deliver a page, the end of paging, an empty state or an error.
 */
package com.brivofen.core.baselist;

import java.util.List;

public interface ListView<K>{
	void showList(List<K> list);
	void refreshList(List list);
	void loadMoreEnd();
	void appendList(List list);

	void showLoadError();
	void showEmpty(String info);
	void showEmptyView();

	void onDataLoaded(Object data);
}
