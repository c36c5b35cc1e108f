/*
 * List adapter for the held orders shown in HoldOrderSysDialogFragment. Each row shows the order
 * number, creation time, an optional memo and the total with its currency. The row at the selected
 * position gets a highlighted background. A row click goes through PendingOrderItemClickListener
 * to setSelectedPosition, which notifies the optional OnPositionChangedListener and redraws.
 * removeAt and addItems change the list and redraw it.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.HoldOrder;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.List;

final class PendingOrderAdapter extends BaseListAdapter<HoldOrder> {
    /**
     * May be null; in that case a selection change only redraws the list.
     */
    OnPositionChangedListener listener;
    final HoldOrderSysDialogFragment fragment;
    /**
     * Index of the highlighted row. It starts at 0 and is not adjusted when rows are added or
     * removed; for example, after removeAt(0) with selection 0, the highlight falls on the order
     * that was second.
     */
    private int selectedPosition = 0;

    public PendingOrderAdapter(HoldOrderSysDialogFragment fragment, Context c) {
        super(c);
        this.fragment = fragment;
    }

    public final int size() {
        return items.size();
    }

    public final void removeAt(int position) {
        // Removes by index; a position outside 0 to size()-1 throws IndexOutOfBoundsException.
        items.remove(position);
        this.notifyDataSetChanged();
    }

    public final void addItems(List<HoldOrder> orders) {
        // New orders go after the existing rows; the selected position stays the same.
        items.addAll(orders);
        this.notifyDataSetChanged();
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    final void setSelectedPosition(int position) {
        // The field is set before the listener runs, so a listener that calls getSelectedPosition
        // sees the new value.
        this.selectedPosition = position;
        if (this.listener != null) {
            this.listener.onPositionChanged(position);
        }

        // The redraw comes after the listener call so the highlight moves to the new row.
        this.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PendingOrderViewHolder holder;
        // A new row is inflated and its four views are cached in the tag; a recycled row reuses
        // the cached holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_pending_order, null);
            holder = new PendingOrderViewHolder(this.fragment);
            holder.orderNoText = (TextView)convertView.findViewById(R.id.tv1);
            holder.timeText = (TextView)convertView.findViewById(R.id.tv2);
            holder.memoText = (TextView)convertView.findViewById(R.id.tv3);
            holder.totalText = (TextView)convertView.findViewById(R.id.pro_total);
            convertView.setTag(holder);
        } else {
            holder = (PendingOrderViewHolder)convertView.getTag();
        }

        holder.orderNoText.setSelected(true);
        HoldOrder order;
        String orderNo = (order = this.getItem(position)).orderNo;
        holder.orderNoText.setText(orderNo);
        holder.timeText.setText(order.createTime);
        TextView textView;
        int visibility;
        // The memo shows only when it is non-empty. Otherwise it is GONE and takes no space.
        // Visibility is set on every bind because rows are recycled.
        if (!StringUtils.isEmpty(order.memo)) {
            holder.memoText.setText(order.memo);
            textView = holder.memoText;
            visibility = View.VISIBLE;
        } else {
            textView = holder.memoText;
            visibility = View.GONE;
        }

        textView.setVisibility(visibility);
        textView = holder.totalText;
        SaleCurrency.getInstance();
        // The total is formatted together with the order's own currency field, not a fixed
        // currency.
        textView.setText(SaleCurrency.formatAmountWithSymbol(order.total, order.currency));
        // Both branches set a background because a recycled row may still carry the other state.
        if (position == this.selectedPosition) {
            convertView.setBackground(this.fragment.getResources().getDrawable(R.drawable.bg_keyboard_selected));
        } else {
            convertView.setBackground(this.fragment.getResources().getDrawable(R.drawable.bg_keyboard));
        }

        // A new listener is attached on every bind and captures this row's position; for example,
        // clicking row 2 calls setSelectedPosition(2).
        convertView.setOnClickListener(new PendingOrderItemClickListener(this, position));
        return convertView;
    }
}
