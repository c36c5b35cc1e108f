/*
 * List adapter with single selection for held orders in HoldOrderSysDialogFragment0. Each row
 * shows the order number, creation time, an optional memo and a currency-formatted total, and it
 * is highlighted when it is the selected position. A row click goes through
 * PendingOrderClickListener to setSelectedPosition, which notifies an optional
 * OnItemSelectedListener and redraws the list.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.sale.HoldOrder;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.ui.adapter.BaseListAdapter;

import java.util.List;

final class PendingOrderAdapter2 extends BaseListAdapter<HoldOrder> {
    final HoldOrderSysDialogFragment0 fragment;
    /**
     * Optional listener, called on every selection change.
     */
    OnItemSelectedListener selectionListener;

    public PendingOrderAdapter2(HoldOrderSysDialogFragment0 fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    // 获取条目数
    public final int getItemCount() {
        return items.size();
    }


    // 移除指定条目并更新界面
    public final void removeItem(int position) {
        // selectedPosition is kept as a plain index, so after a removal it points at whichever
        // order now sits there.
        items.remove(position);
        notifyDataSetChanged();
    }

    // 添加一组数据到集合中并更新UI
    public final void addItems(List<HoldOrder> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Index into items. It starts at 0, so the first row is highlighted before any click.
     */
    private int selectedPosition = 0;

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    final void setSelectedPosition(int position) {
        selectedPosition = position;
        // The listener is told before the list redraws.
        if (selectionListener != null)
            selectionListener.onItemSelected(position);
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        PendingOrderHolder holder;
        if (view == null) {
            // Inflated without a parent. The holder caches the four text views in the view's tag
            // for reuse.
            view = LayoutInflater.from(context).inflate(R.layout.item_pending_order,  null);
            holder = new PendingOrderHolder(fragment);
            holder.orderNoView = view.findViewById(R.id.tv1);
            holder.createTimeView = view.findViewById(R.id.tv2);
            holder.memoView = view.findViewById(R.id.tv3);
            holder.totalView = view.findViewById(R.id.pro_total);
            view.setTag(holder);
        } else
            holder = (PendingOrderHolder) view.getTag();

        holder.orderNoView.setSelected(true);
        HoldOrder order = getItem(position);
        holder.orderNoView.setText(order.orderNo);
        holder.createTimeView.setText(order.createTime);
        // The memo line is hidden when empty, so rows without notes collapse.
        if (!StringUtils.isEmpty(order.memo)) {
            holder.memoView.setText(order.memo);
            holder.memoView.setVisibility(View.VISIBLE);
        } else
            holder.memoView.setVisibility(View.GONE);
        holder.totalView.setText(SaleCurrency.getInstance()
                .formatAmountWithSymbol(order.total, order.currency));
        // The background is reset on every bind, so a recycled view does not carry the highlight
        // to another row.
        view.setBackground(fragment.getResources().getDrawable(position == selectedPosition
                ? R.drawable.bg_keyboard_selected : R.drawable.bg_keyboard));

        // A fresh listener per bind captures this row's current position.
        view.setOnClickListener(new PendingOrderClickListener(this, position));
        return view;
    }
}
