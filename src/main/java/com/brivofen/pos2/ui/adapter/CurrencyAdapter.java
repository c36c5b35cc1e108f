/*
 * Holds a list of CurrencyItem entries and creates one row per entry from the size-attribute item
 * layout. The holder finds the row's root and text view. Binding reads the entry at each position
 * without writing anything into those views, so each row shows what the layout itself defines.
 */
package com.brivofen.pos2.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.dao.CurrencyItem;

import java.util.List;

public class CurrencyAdapter extends RecyclerView.Adapter<CurrencyAdapter.ViewHolder> {

    private Context mContext;
    private List<CurrencyItem> mList;
    private OnItemClickListener mListener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CurrencyAdapter adapter;
        RelativeLayout root;
        TextView name;

        public ViewHolder(CurrencyAdapter adapter, View inflate) {
            super(inflate);
            this.adapter = adapter;
            root = (RelativeLayout) inflate.findViewById(R.id.root);
            name = (TextView) inflate.findViewById(R.id.tv);
        }
    }

    public CurrencyAdapter(Context mContext, List<CurrencyItem> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as the size list, which is where the holder finds root and tv.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sku_attr_size, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CurrencyItem currencyItem = mList.get(position);

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, which is kept by reference.
        return mList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Callback shape: a tapped index and a string value.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String attr);
    }
}
