package com.brivofen.core.widget.stickyheader;

/**
 * A row of a sticky-header list: its data, its view type and the key of the group it belongs to.
 */
public class StickyItem<T> {

    /** The view type of a group's header row. */
    public static final int TYPE_HEADER = 1;

    public final T data;
    public final int type;
    public final String groupKey;

    public StickyItem(T data, int type, String groupKey) {
        this.data = data;
        this.type = type;
        this.groupKey = groupKey;
    }

    public boolean isHeader() {
        return type == TYPE_HEADER;
    }
}
