package com.brivofen.core.widget.stickyheader;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter of a list of StickyItems: each row's layout comes from its type, and its data is bound
 * by the subclass.
 */
public abstract class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<? extends StickyItem<?>> data;

    public RecyclerViewAdapter(List<? extends StickyItem<?>> data) {
        this.data = data;
    }

    /** The layout of rows of {@code viewType}. */
    public abstract int getItemLayoutRes(int viewType);

    /** Fills the row at {@code position} with its item's data. */
    public abstract void bindItem(RecyclerViewHolder holder, int position, Object entry);

    /** Readies a holder that is shown: header rows are marked as such. */
    public void setupStickyHeader(RecyclerViewHolder holder) {
        int position = holder.getAdapterPosition();
        holder.itemView.setTag(com.brivofen.pos.R.id.tag_sticky_header, position != RecyclerView.NO_POSITION && isHeader(position));
    }

    public boolean isHeader(int position) {
        return data.get(position).isHeader();
    }

    public StickyItem<?> getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutRes(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerViewHolder) holder, position, data.get(position).data);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
