package com.brivofen.core.widget.refresh;

/** The same as LoadingListener, under the name BaseListFragment uses. */
public interface OnLoadListener extends LoadingListener {
}
