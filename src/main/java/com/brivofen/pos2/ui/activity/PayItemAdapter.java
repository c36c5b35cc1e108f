/*
 * List adapter that shows payment rows, each a label and an amount, on the customer-facing
 * presentation. setItems replaces the backing list and refreshes the view. getView reuses row
 * views through a PayItemHolder kept in the view tag and applies each PaymentItem's colors and
 * text sizes.
 */
package com.brivofen.pos2.ui.activity;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivofen.pos.R;

import java.util.ArrayList;
import java.util.List;

final class PayItemAdapter extends BaseAdapter {
    final FrontScreenPresentation activity;

    /**
     * Owned by the adapter; setItems copies entries into it, so later changes to the caller's list
     * are not seen here.
     */
    List<PaymentItem> items = new ArrayList<>();

    public PayItemAdapter(FrontScreenPresentation presentation) {
        this.activity = presentation;
    }

    private PaymentItem itemAt(int position) {
        return this.items.get(position);
    }

    public final void setItems(List<PaymentItem> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // Positions double as ids, so an id does not follow its item when the list is replaced.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        PayItemHolder payItemHolder;

        // Only a new row inflates the layout and looks up its two text views; a recycled row
        // fetches its holder from the tag, so setTag must stay paired with inflation.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_pay, null);
            payItemHolder = new PayItemHolder(this);
            payItemHolder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
            payItemHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(payItemHolder);
        } else {
            payItemHolder = (PayItemHolder) convertView.getTag();
        }
        PaymentItem item = itemAt(position);
        // Colors are resource ids, resolved through the presentation's context.
        payItemHolder.nameView
                .setTextColor(activity.context.getResources().getColor(item.labelColor));
        payItemHolder.nameView.setText(item.label + ":");
        payItemHolder.moneyView
                .setTextColor(activity.context.getResources().getColor(item.valueColor));
        payItemHolder.moneyView.setText(item.value);

        // usePixelFont decides whether item sizes are read as pixels or scaled sp, e.g. 24 becomes
        // 24 px or 24 sp.
        if (activity.usePixelFont) {
            payItemHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.labelTextSize);
            payItemHolder.moneyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.valueTextSize);
        } else {
            payItemHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.labelTextSize);
            payItemHolder.moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.valueTextSize);
        }
        return convertView;
    }
}
