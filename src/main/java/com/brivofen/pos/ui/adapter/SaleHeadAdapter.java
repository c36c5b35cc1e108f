/*
 * Shows a set of header totals, each a formatted value with its name. The selection is held as a
 * guiGeType rather than a position, so every item that shares that type is drawn selected.
 * selectItem updates the type, asks for a full redraw and then reports the item to the listener.
 * setItems and setSelectedType also redraw the whole list.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleHeadBean;

import java.util.List;

public class SaleHeadAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SaleHeadBean> items;
    private OnSaleHeadSelectedListener listener;
    /**
     * Defaults to 0, so items whose guiGeType is 0 are drawn selected until another type is set.
     */
    private int selectedType;

    public SaleHeadAdapter(Context context, List<SaleHeadBean> items) {
        this.context = context;
        this.items = items;
    }

    public final void setSelectedType(int type) {
        this.selectedType = type;
        this.notifyDataSetChanged();
    }

    /**
     * Returns at once when no listener is set, so in that state neither the highlight nor the
     * selected type changes. The listener is told about the item only after the new type has been
     * stored.
     */
    final void selectItem(SaleHeadBean info) {
        if (this.listener == null) return;
        this.setSelectedType(info.guiGeType);
        this.notifyDataSetChanged();
        this.listener.onSaleHeadSelected(info);
    }

    public final void setListener(OnSaleHeadSelectedListener listener) {
        this.listener = listener;
    }

    public final void setItems(List<SaleHeadBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SaleHeadViewHolder viewHolder = (SaleHeadViewHolder) holder;
        SaleHeadBean info = items.get(position);

        // Matching is done by type rather than by position, so several rows can be highlighted at
        // once.
        boolean selected = this.selectedType == info.guiGeType;

        int colorRes = selected ? R.color.colorBlue : R.color.textGreyColor;

        viewHolder.suffix.setText(info.name);
        viewHolder.suffix.setTextColor(this.context.getResources().getColor(colorRes));

        // The value text is the formatted number followed directly by the item's name, with no
        // separator.
        viewHolder.value.setText(MoneyFormat.formatDouble(info.value) + info.name);
        viewHolder.value.setTextColor(this.context.getResources().getColor(colorRes));
        // Bold is switched on only for selected rows and switched off again for all others, so
        // recycled views do not keep stale bold text.
        viewHolder.value.getPaint().setFakeBoldText(this.selectedType == info.guiGeType);

        // The listener sits on the root view and carries both the item and its position.
        viewHolder.root.setOnClickListener(new SaleHeadClickListener(this, info, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sale_head, parent, false);
        return new SaleHeadViewHolder(this, v);
    }
}
