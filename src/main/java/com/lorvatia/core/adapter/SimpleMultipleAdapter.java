/*
 * RecyclerView adapter that picks an item layout per view type, taking the type from each item's
 * TypeBind.type() and the layout resource from a type-to-layout map. getItemViewType checks for
 * the header and footer first, then shifts the position back by one when a header exists before
 * indexing the data list. onCreateViewHolder uses the stored header and footer views for those
 * types and inflates the mapped layout for every other type.
 */
package com.lorvatia.core.adapter;

import android.annotation.SuppressLint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Des : RecyclerView Item多样式
 */
public abstract class SimpleMultipleAdapter<T extends SimpleMultipleAdapter.TypeBind> extends SimpleRecyclerAdapter<T> {

    @SuppressLint("UseSparseArrays")
    private SparseArray<Integer> mLayouts = new SparseArray<>();

    /**
     * Stays -1 until setSelectPos is called.
     */
    private int selectPos = -1;

    private List<T> mData;

    /**
     * This constructor uses the given map in place of its own and does not call addLayouts.
     */
    public SimpleMultipleAdapter(List<T> data, SparseArray<Integer> layouts) {
        super(0, data);
        mData = data;
        mLayouts = layouts;
    }

    /**
     * 添加Layout方式
     */
    public void addLayout(int type, int layoutRes) {
        // Registering the same type again replaces its earlier layout.
        mLayouts.put(type, layoutRes);
    }

    /**
     * The list-only constructor calls this hook from inside the superclass constructor chain, so
     * subclass fields are not yet set when it runs.
     */
    public void addLayouts() {
    }


    public SimpleMultipleAdapter(List<T> data) {
        super(0, data);
        mData = data;
        addLayouts();
    }


    /**
     * 默认从其子类TypeBind获取
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return SimpleRecyclerAdapter.TYPE_HEADER;
        }
        if (isFooter(position)) {
            return SimpleRecyclerAdapter.TYPE_FOOTER;
        }

        // With a header, adapter position 1 maps to data index 0.
        position = haveHeader() ? position - 1 : position;
        if (position >= 0 && position < getCount()) {
            return mData.get(position).type();
        }
        // Positions outside the data list fall back to type 0.
        return 0;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        if (viewType == SimpleRecyclerAdapter.TYPE_HEADER) {
            itemView = mHeaderView;
        } else if (viewType == SimpleRecyclerAdapter.TYPE_FOOTER) {
            itemView = mFooterView;
        } else {
            //获取布局Id
            int layoutRes = mLayouts.get(viewType);
            // The layout comes from the type map; for a type with no entry, SparseArray returns
            // null and unboxing it throws a NullPointerException.
            itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        SimpleViewHolder viewHolder = new SimpleViewHolder(itemView);

        // Only item holders receive the header flag and the click listeners.
        if (viewType != SimpleRecyclerAdapter.TYPE_HEADER && viewType != SimpleRecyclerAdapter.TYPE_FOOTER) {
            viewHolder.setHaveHeader(haveHeader());
            viewHolder.bindItemClickListener(onItemClickListener);
            viewHolder.bindSubViewClickListener(onSubViewClickListener);
            viewHolder.bindItemLongClickListener(onItemLongClickListener);
            viewHolder.bindSubViewLongClickListener(onSubViewLongClickListener);
        }
        return viewHolder;
    }


    /**
     * The count excludes the header and the footer.
     */
    public int getCount() {
        return mData.size();
    }

    @Override
    public List<T> getData() {
        return mData;
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * The same list object is cleared and refilled, so passing in getData() itself leaves the list
     * empty.
     */
    public void refresh(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void loadMore(List data) {
        // Appends the items and tells the view that the data changed.
        mData.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * The value that type() returns is used as the view type and as the key into the layout map.
     */
    public interface TypeBind {
        /**
         * 返回type
         */
        int type();
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }
}
