/*
 * Recycler adapter for OrderListActivity's tax records, using the item_tax_record layout. Each row
 * shows an invoice or ticket label chosen by perComprobante, a descending index number, and a
 * button. The button opens the cancel reason dialog for that record through
 * TaxRecordClickListener.
 */
package com.brivofen.pos.ui.activity.order;

import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.TaxBean;

import java.util.List;

final class TaxRecordAdapter extends SimpleRecyclerAdapter
{
    final OrderListActivity activity;
    
    TaxRecordAdapter(final OrderListActivity activity, final List list) {
        super(R.layout.item_tax_record, list);
        this.activity = activity;
    }
    
    @Override
    protected void bind(final SimpleViewHolder simpleViewHolder, final Object item, final int position) {
        final TaxBean taxBean = (TaxBean)item;
        String typeText;
        // A perComprobante of 1 gives the invoice label in green; any other value gives the ticket
        // label in the normal text color.
        if (taxBean.perComprobante == 1) {
            typeText = this.activity.getString(R.string.invoice);
        }
        else {
            typeText = this.activity.getString(R.string.ticket);
        }
        final TextView textView = (TextView)simpleViewHolder.getView(R.id.tv_type);
        textView.setText(typeText);
        textView.setTextColor(this.activity.getResources().getColor((taxBean.perComprobante == 1) ? R.color.kGreenColor : R.color.textColor));
        // Rows are numbered in reverse: with 5 items, position 0 shows "5." and position 4 shows
        // "1."; the count is read from activity.taxAdapter.
        simpleViewHolder.setText(R.id.tv_idx, this.activity.taxAdapter.getItemCount() - position + ".");
        // A fresh listener per bind captures this row's bean and position.
        simpleViewHolder.getView(R.id.btn).setOnClickListener(new TaxRecordClickListener(this, taxBean, position));
    }
}
