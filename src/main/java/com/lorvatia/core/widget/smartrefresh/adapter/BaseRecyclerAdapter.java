/*
 * Adapts a list to rows inflated from one layout. onCreateViewHolder inflates layoutId and gives
 * each SmartViewHolder the click listener. onBindViewHolder stores the row position on the holder,
 * then calls the subclass hook with list.get(position).
 */
package com.lorvatia.core.widget.smartrefresh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter of one row layout over a list, with SmartViewHolder rows; subclasses
 * fill each row.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final List<T> list;
    private int layoutId;
    private AdapterView.OnItemClickListener listener;

    public BaseRecyclerAdapter(List<T> list) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public BaseRecyclerAdapter(List<T> list, int layoutId) {
        this(list);
        this.layoutId = layoutId;
    }

    /** Fills the row of {@code model}. */
    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    public BaseRecyclerAdapter<T> setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        // The position is set before the subclass hook runs, so the holder already has this row's
        // position while it is filled.
        holder.setPosition(position);
        onBindViewHolder(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
