/*
 * Adapter created by BaseListFragment that forwards both binding callbacks to the fragment, so
 * subclasses bind rows by overriding bindItem and bindItemWithPosition.
 */
package com.brivofen.core.baselist;

import java.util.List;

final class FragmentListAdapter extends RecycleViewAdapter{
    final BaseListFragment fragment;

    FragmentListAdapter(BaseListFragment fragment, int layoutId, List list) {
        super(layoutId, list);
        this.fragment = fragment;
    }

    @Override
    protected final void bindItem(BaseViewHolder holder, Object data) {
        this.fragment.bindItem(holder, data);
    }

    @Override
    protected final void bindItemWithPosition(BaseViewHolder holder, Object data, int position) {
        this.fragment.bindItemWithPosition(holder, data, position);
    }
}
