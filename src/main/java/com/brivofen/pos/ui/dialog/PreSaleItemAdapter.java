/*
 * List adapter for the items of a held order, bound through PendingOrderSubHolder. Each row shows
 * the product number, a title built by the fragment's titleHelper from its selectedIndex, a
 * formatted price and an "x n" quantity. clearItems empties the list in place, while setItems
 * swaps in the caller's list, and both redraw.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

final class PreSaleItemAdapter extends BaseListAdapter<PreSaleItem> {
    final HoldOrderSysDialogFragment0 fragment;

    public PreSaleItemAdapter(HoldOrderSysDialogFragment0 fragment, Context context, List<PreSaleItem> items) {
        super(context);
        this.fragment = fragment;
        // Copies the given entries into the inherited list instead of keeping the caller's list.
        this.items.addAll(items);
    }

    public final void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public final void setItems(ArrayList<PreSaleItem> newItems) {
        // Replaces the list reference, so the adapter now shares newItems with the caller.
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        PendingOrderSubHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_pending_order_sub, null);
            holder = new PendingOrderSubHolder(fragment);
            holder.productNumberView = view.findViewById(R.id.pro_product_number);
            holder.nameView = view.findViewById(R.id.pro_name);
            holder.priceView = view.findViewById(R.id.pro_price);
            holder.quantityView = view.findViewById(R.id.pro_num);
            view.setTag(holder);
        } else
            holder = (PendingOrderSubHolder) view.getTag();

        PreSaleItem item = getItem(position);
        holder.productNumberView.setText(item.productNumber);
        // Parts of the title are joined with a newline, using the fragment's current
        // selectedIndex.
        holder.nameView.setText(fragment.titleHelper.combinedTitleForSaleItem(
                item, fragment.selectedIndex, "\n")
        );
        holder.priceView.setText(SaleCurrency.getInstance().formatAmount(item.price));
        // A number of 3 shows as "x 3".
        holder.quantityView.setText("x " + getItem(position).number);
        return view;
    }
}
