package com.brivofen.core.widget.refresh;

/** XRecyclerView asks for the first page again (pull down) or for the next page (end reached). */
public interface LoadingListener {
    void onRefresh();

    void onLoadMore();
}
