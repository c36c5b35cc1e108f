/*
 * List adapter that shows the line items of one held order in HoldOrderSysDialogFragment. It keeps
 * its items in the base adapter's items list and recycles rows through a HoldOrderItemViewHolder
 * stored as the row tag. Each row shows the product number, a combined title, the formatted price
 * and the quantity. clear() and setItems() replace or empty the list and redraw it.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

final class HoldOrderItemAdapter extends BaseListAdapter<PreSaleItem> {
    final HoldOrderSysDialogFragment fragment;

    public HoldOrderItemAdapter(HoldOrderSysDialogFragment fragment, Context c, List<PreSaleItem> saleItems) {
        super(c);
        this.fragment = fragment;
        // The items are copied into the adapter's own list, so later changes to the saleItems list
        // do not reach the adapter.
        items.addAll(saleItems);
    }

    public final void clear() {
        // Empties the list in place and redraws, leaving an empty list with no rows.
        items.clear();
        this.notifyDataSetChanged();
    }

    public final void setItems(ArrayList<PreSaleItem> saleItems) {
        // Unlike the constructor, this keeps the caller's list object itself, so later edits to it
        // show after the next redraw.
        items = saleItems;
        this.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HoldOrderItemViewHolder holder;
        // Only a new row is inflated and has its four text views looked up; a recycled row reuses
        // the holder stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_pending_order_sub, null);
            holder = new HoldOrderItemViewHolder(this.fragment);
            holder.numberText = (TextView)convertView.findViewById(R.id.pro_product_number);
            holder.nameText = (TextView)convertView.findViewById(R.id.pro_name);
            holder.priceText = (TextView)convertView.findViewById(R.id.pro_price);
            holder.quantityText = (TextView)convertView.findViewById(R.id.pro_num);
            convertView.setTag(holder);
        } else {
            holder = (HoldOrderItemViewHolder)convertView.getTag();
        }

        PreSaleItem item;
        holder.numberText.setText((item = this.getItem(position)).productNumber);
        TextView textView = holder.nameText;
        // The title form depends on the fragment's selectedIndex, and its parts are joined with a
        // newline, so a title can span several lines.
        textView.setText(TitleHelper.combinedTitleForSaleItem(item, this.fragment.selectedIndex, "\n"));
        textView = holder.priceText;
        SaleCurrency.getInstance();
        textView.setText(SaleCurrency.formatDecimal(item.price));
        // Quantity is shown with an "x " prefix, for example "x 3" for an item whose number is 3.
        holder.quantityText.setText("x " + this.getItem(position).number);
        return convertView;
    }
}
