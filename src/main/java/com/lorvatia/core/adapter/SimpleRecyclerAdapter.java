/*
 * Adapter positions count the header first, then the data items, then the footer, so getItemCount
 * adds one for each that is present and onBindViewHolder subtracts one when a header exists before
 * calling bind. Header and footer holders reuse the given views, while data rows get a fresh
 * holder inflated from layoutId with the current listeners. context comes from bindRecyclerView or
 * onAttachedToRecyclerView and must be set before rows are created.
 */
package com.lorvatia.core.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of one row layout over a list; subclasses fill each row in bind. An
 * optional header and footer view stand before and after the rows.
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleViewHolder> {

    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnSubViewClickListener {
        void onSubViewClick(View view, int position);
    }

    public interface OnSubViewLongClickListener {
        boolean onSubViewLongClick(View view, int position);
    }

    /**
     * Set when the adapter is bound or attached to a RecyclerView; inflation in onCreateViewHolder
     * needs it.
     */
    protected Context context;
    protected View mHeaderView;
    protected View mFooterView;
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    protected OnSubViewClickListener onSubViewClickListener;
    protected OnSubViewLongClickListener onSubViewLongClickListener;

    private final int layoutId;
    private List<T> data;

    public SimpleRecyclerAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        // A null list becomes an empty one, here and in setNewData, so data is never null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    /** Fills the row of the item at {@code position} in the data. */
    protected abstract void bind(SimpleViewHolder holder, T item, int position);

    /** Shows this adapter's rows in the list, one under the other unless it has its own layout. */
    public void bindRecyclerView(RecyclerView recyclerView) {
        context = recyclerView.getContext();
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    public boolean haveHeader() {
        return mHeaderView != null;
    }

    public boolean isHeader(int position) {
        return haveHeader() && position == 0;
    }

    public boolean isFooter(int position) {
        // With 3 items plus a header and a footer, the count is 5 and the footer sits at position
        // 4.
        return mFooterView != null && position == getItemCount() - 1;
    }

    public void setHeaderView(View header) {
        mHeaderView = header;
        // Adding or removing a header shifts every data position by one, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    public void setFooterView(View footer) {
        mFooterView = footer;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // position is an index into data, not an adapter position.
        return data.get(position);
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addDataAndNotify(List<T> more) {
        // The list passed to the constructor or setNewData is changed in place, so the caller's
        // list gains these items too.
        data.addAll(more);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnSubViewClickListener(OnSubViewClickListener listener) {
        onSubViewClickListener = listener;
    }

    public void setOnSubViewLongClickListener(OnSubViewLongClickListener listener) {
        onSubViewLongClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        // All data rows share view type 0.
        return isFooter(position) ? TYPE_FOOTER : 0;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new SimpleViewHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return new SimpleViewHolder(mFooterView);
        }
        SimpleViewHolder holder = new SimpleViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // Listeners and the header flag are fixed when a holder is created, so ones set after rows
        // exist reach only rows created later.
        holder.setHaveHeader(haveHeader());
        holder.bindItemClickListener(onItemClickListener);
        holder.bindSubViewClickListener(onSubViewClickListener);
        holder.bindItemLongClickListener(onItemLongClickListener);
        holder.bindSubViewLongClickListener(onSubViewLongClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        if (isHeader(position) || isFooter(position)) {
            return;
        }
        // With a header, adapter position 1 maps to item 0.
        int index = haveHeader() ? position - 1 : position;
        bind(holder, getItem(index), index);
    }

    @Override
    public int getItemCount() {
        // Empty data with only a header gives a count of 1.
        return getData().size() + (haveHeader() ? 1 : 0) + (mFooterView != null ? 1 : 0);
    }
}
