/*
 * List adapter for shift payment rows. replaceItems swaps in a new list and redraws it. getView
 * inflates item_shift_receipt for each new row and keeps its two text views in a
 * ShiftReceiptViewHolder stored as the view's tag, so a recycled row reuses them without new
 * lookups.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.api.bean.DailyKnotItem;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.List;

public final class ShiftReceiptAdapter extends BaseListAdapter<DailyKnotItem> {
    final ShiftLogFragment fragment;

    public ShiftReceiptAdapter(ShiftLogFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    public final void replaceItems(List<DailyKnotItem> items) {
        // Clearing before addAll makes the adapter show exactly the given list, not the old rows
        // plus the new ones.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShiftReceiptViewHolder holder;

        if (convertView == null) {
            // With a null parent, the inflater ignores the layout parameters on the row's root
            // view.
            convertView = fragment.getActivity()
                    .getLayoutInflater()
                    .inflate(R.layout.item_shift_receipt, null);

            holder = new ShiftReceiptViewHolder(this);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_receipt_type);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_receipt_money);
            convertView.setTag(holder);
        } else {
            holder = (ShiftReceiptViewHolder) convertView.getTag();
        }

        DailyKnotItem item = getItem(position);
        // When the item is null, a recycled row keeps the texts it showed before.
        if (item != null) {
            holder.typeView.setText(item.name);
            holder.moneyView.setText(item.value);
        }
        return convertView;
    }
}
