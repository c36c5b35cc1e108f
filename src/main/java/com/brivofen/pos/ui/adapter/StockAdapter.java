/*
 * Lists stock entries by their colour text and highlights the row at selectedPosition. Click
 * listeners are attached only when a selection callback was set before the rows were bound.
 * selectedPosition is package-visible, so other classes in this package, such as the item click
 * listener, can change it.
 */
package com.brivofen.pos.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Stock;

import java.util.List;

public class StockAdapter extends RecyclerView.Adapter {
    private List<Stock> stocks;
    private StockSelectionCallback listener;
    /**
     * Defaults to 0, so the first row is drawn selected before any tap.
     */
    int selectedPosition;

    public StockAdapter(List<Stock> stocks) {
        this.stocks = stocks;
    }

    public final void setOnStockSelectedListener(StockSelectionCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StockColorViewHolder viewHolder = (StockColorViewHolder) holder;
        Stock color = stocks.get(position);
        viewHolder.colorView.setText(color.color);
        if (this.listener != null) {
            // The listener is built from the adapter, the row position and the Stock entry bound
            // to that row.
            viewHolder.itemView.setOnClickListener(new StockItemClickListener(this, position, color));
        }
        // The selected flag is set again on every bind, so recycled views drop the highlight of
        // the row they showed before.
        viewHolder.itemView.setSelected(this.selectedPosition == position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_stock, parent, false);
        return new StockColorViewHolder(this, v);
    }
}
