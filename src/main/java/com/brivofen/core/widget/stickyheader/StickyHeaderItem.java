package com.brivofen.core.widget.stickyheader;

/**
 * A StickyItem made from a row's data, type and group key.
 */
public class StickyHeaderItem<T> extends StickyItem<T> {

    public StickyHeaderItem(T data, int type, String groupKey) {
        super(data, type, groupKey);
    }
}
